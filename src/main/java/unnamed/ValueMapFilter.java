/*
 * Answers IntFilter membership from CacheStore.valueMap, so its answers change as that map changes
 * while the filter itself holds no state.
 */
package unnamed;

/**
 * Shared, stateless filter; use INSTANCE rather than new instances.
 */
public final class ValueMapFilter implements IntFilter {
  public static final IntFilter INSTANCE = new ValueMapFilter();

  @Override
  public final boolean contains(int p) {
     // p counts as contained only when the lookup returns non-null.
     return CacheStore.valueMap.find(p) != null;
  }
}
