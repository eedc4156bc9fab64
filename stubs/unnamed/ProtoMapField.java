// Stands in for protobuf's MapFieldLite (its constructors and mutability flag are private there).
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * put, remove and clear skip ensureMutable, unlike MapFieldLite's.
 */
public final class ProtoMapField<K, V> extends LinkedHashMap<K, V> {
    public static final ProtoMapField DEFAULT_INSTANCE = new ProtoMapField();
    public boolean isMutable = true;

    static {
        DEFAULT_INSTANCE.isMutable = false;
    }

    public ProtoMapField() {
    }

    public ProtoMapField(Map<K, V> map) {
        super(map);
    }

    public void ensureMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
