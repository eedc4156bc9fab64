// Stands in for protobuf's Protobuf registry (package-private there): the schema of each message class.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();
    public final Map<Class<?>, Schema> schemas = new ConcurrentHashMap<>();

    public Schema getSchema(Class<?> messageType) {
        // Null for unregistered types, while protobuf builds their schema.
        return schemas.get(messageType);
    }
}
