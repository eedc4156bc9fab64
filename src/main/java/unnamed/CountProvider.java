/*
 * Exposes a single count through getSize for callers needing a size.
 */
package unnamed;

public interface CountProvider {
    int getSize();
}
