/*
 * One callback that receives the index of the chosen page.
 */
package unnamed;

/**
 * Told which page to show when the user picks a tab.
 */
public interface TabSelectionListener {
    void selectPage(int page);
}
