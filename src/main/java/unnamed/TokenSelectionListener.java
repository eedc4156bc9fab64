/*
 * One-method callback through which a token list hands the clicked row's token hash to its screen.
 */
package unnamed;

/**
 * Told which token a list row stands for when the row is clicked.
 */
public interface TokenSelectionListener {
    void onTokenSelected(String tokenHash);
}
