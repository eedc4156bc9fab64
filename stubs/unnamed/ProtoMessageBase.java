// Stands in for protobuf-lite's GeneratedMessageLite: the default instances, dynamicMethod, its Builder,
// DefaultInstanceBasedParser and ExtensionDescriptor.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ProtoMessageBase<M extends ProtoMessageBase<M, B>, B extends ProtoMessageBase.Builder<M, B>> {
    public static final Map<Object, ProtoMessageBase<?, ?>> defaultInstances = new ConcurrentHashMap<>();

    // method is the MethodToInvoke ordinal + 1 (see ProtoSwitchMaps)
    public abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    public static class Builder<M extends ProtoMessageBase<M, B>, B extends Builder<M, B>> {
        public final M defaultInstance;
        public M instance;

        @SuppressWarnings("unchecked")
        public Builder(M defaultInstance) {
            this.defaultInstance = defaultInstance;
            // NEW_MUTABLE_INSTANCE
            this.instance = (M) defaultInstance.dynamicMethod(4, null, null);
        }
    }

    /**
     * Only keeps the instance, while protobuf's DefaultInstanceBasedParser also parses bytes into
     * new messages of that type.
     */
    public static class DefaultInstanceParser<T> implements Parser<T> {
        public final T defaultInstance;

        public DefaultInstanceParser(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }

    public static final class ExtensionDescriptor {
        public enum FieldType {
            DOUBLE, FLOAT, INT64, UINT64, INT32, FIXED64, FIXED32, BOOL, STRING,
            GROUP, MESSAGE, BYTES, UINT32, ENUM, SFIXED32, SFIXED64, SINT32, SINT64
        }

        public final int number;
        public final FieldType type;
        public final boolean isRepeated;
        public final boolean isPacked;

        public ExtensionDescriptor(int number, FieldType type, boolean isRepeated, boolean isPacked) {
            this.number = number;
            this.type = type;
            this.isRepeated = isRepeated;
            this.isPacked = isPacked;
        }
    }
}
