/*
 * Iteration, asList and array copying go through keyList, while contains and size ask the map.
 */
package unnamed;

import java.util.Iterator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/** A set of the keys of a map, iterated in the order of a separately held key list. */
public final class ImmutableMapKeySet<K> extends BaseImmutableSet<K> {

  public final transient BaseImmutableMap<K, ?> map;

  public final transient BaseImmutableList<K> keyList;

  public ImmutableMapKeySet(BaseImmutableMap<K, ?> map, BaseImmutableList<K> keyList) {
    this.map = map;
    this.keyList = keyList;
  }

  @Override
  public final BaseImmutableList<K> asList() {
    return keyList;
  }

  @Override
  public final ReadOnlyIterator<K> typedIterator() {
    return (ReadOnlyIterator<K>) keyList.iterator();
  }

  @Override
  public final int copyIntoArray(Object[] dst, int offset) {
    return keyList.copyIntoArray(dst, offset);
  }

  @Override
  public final Iterator iterator() {
    return typedIterator();
  }

  @Override
  public final boolean contains(@NullableDecl Object object) {
    // Membership is a map lookup, so a key whose value is null counts as absent.
    return map.get(object) != null;
  }

  @Override
  public final int size() {
    // Size follows the map, so it agrees with iteration only while keyList holds exactly the map's
    // keys.
    return map.size();
  }
}
