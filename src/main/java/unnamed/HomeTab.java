/*
 * Holds one tab title for Home's pager, set once and never changed.
 */
package unnamed;

/**
 * A page of Home's pager under its tab title.
 */
public final class HomeTab {
    public final String title;

    public HomeTab(String title) {
        this.title = title;
    }
}
