/*
 * Pairs a mutable title with the fixed page number that StakingPagerAdapter hands to StakeScreen.
 */
package unnamed;

/**
 * A pager tab: its shown title (rewritten when counts change) and the page it stands for.
 */
public final class TabTitle {
    public String title;
    public final int page;

    public TabTitle(String title, int page) {
        this.title = title;
        this.page = page;
    }
}
