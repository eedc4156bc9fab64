/*
 * NullPointerException subtype with no added state or behavior.
 */
package unnamed;

public class NullValueException extends NullPointerException {

}
