package unnamed;

/**
 * Marks a screen whose pages live in its child fragment manager.
 */
public interface DestroyAware {
}
