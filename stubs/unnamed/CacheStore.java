// Stands in for a generated protobuf-lite enum's static value map (Internal.EnumLiteMap): a value by its number.
package unnamed;

import java.util.HashMap;

public final class CacheStore {
    /**
     * Empty, so find gives null until filled.
     */
    public static final ValueMap valueMap = new ValueMap();

    private CacheStore() {
    }

    public static final class ValueMap extends HashMap<Integer, Object> {
        public Object find(int number) {
            return get(number);
        }
    }
}
