/*
 * Holds a width and height. The constructor keeps statusBarSize as width and navigationBarSize as
 * height, and the other five arguments are not stored.
 */
package unnamed;

public class SizeSpec {
    public final int height;
    public final int width;

    public SizeSpec(final int horizontalSizeMode, final int horizontalSize, final int statusBarSize,
             final int verticalSizeMode, final int verticalSize,
             final boolean backgroundMatched,
             final int navigationBarSize) {
        this.width = statusBarSize;
        this.height = navigationBarSize;
    }

}
