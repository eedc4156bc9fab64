/*
 * Lets a screen open a given url and record a tap on its buy entry.
 */
package unnamed;

/**
 * What a screen with a "Buy ENQ" entry offers: opening an exchange page and reporting the tap.
 */
public interface ScreenActions {
    void openUrl(String url);

    void logBuyEnqClicked();
}
