/*
 * Message marker type that can produce a copy of itself.
 */
package unnamed;

public interface CloneableMessage extends MessageMarker, Cloneable {

  abstract CloneableMessage copy();

}
