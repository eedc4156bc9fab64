/*
 * A static flag read when screens lay out. It starts false, as any static boolean does.
 */
package unnamed;

/**
 * Layout switches shared by the screens. extraTopMargin adds room above the ROI block; nothing
 * sets it, so it stays off.
 */
public final class LayoutConfig {
    public static boolean extraTopMargin;

    private LayoutConfig() {
    }
}
