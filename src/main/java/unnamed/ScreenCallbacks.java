/*
 * Has a single method, so a lambda can implement it.
 */
package unnamed;

/**
 * Callbacks a screen receives from its parts; onNoop is the one that asks for nothing.
 */
public interface ScreenCallbacks {
    void onNoop();
}
