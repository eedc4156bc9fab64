// Stands in for Guava's ImmutableMap: a map that refuses changes (AbstractMap's put throws).
package unnamed;

import java.util.AbstractMap;

public abstract class BaseImmutableMap<K, V> extends AbstractMap<K, V> {
}
