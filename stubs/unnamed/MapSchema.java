// Stands in for protobuf's MapFieldSchema (package-private there): how a map field is created, merged and sized.
package unnamed;

import java.util.Map;

public interface MapSchema {
    MapMetadata<?, ?> forMapData(Object mapEntry);

    Map<?, ?> forMapMetadata(Object mapField);

    Object mergeFrom(Object left, Object right);

    Map<?, ?> asMutableMap(Object map);

    boolean isImmutable(Object map);

    Object toImmutable(Object map);

    Object newMapField(Object defaultEntry);

    int getSerializedSize(int fieldNumber, Object mapData, Object mapMetadata);
}
