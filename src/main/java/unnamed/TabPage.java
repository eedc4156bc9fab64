/*
 * Holds one tab title, which, unlike HomeTab's, can be reassigned.
 */
package unnamed;

/**
 * A page of a tabbed pager; its title names the tab.
 */
public final class TabPage {
    public String title;

    public TabPage(String title) {
        this.title = title;
    }
}
