/*
 * Holds the title of one pager page, fixed at construction.
 */
package unnamed;

/**
 * One page of the token balance pager: its tab title.
 */
public final class PageItem {
    public final String title;

    public PageItem(String title) {
        this.title = title;
    }
}
