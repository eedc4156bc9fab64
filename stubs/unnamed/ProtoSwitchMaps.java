// Stands in for the switch map R8 made over protobuf's GeneratedMessageLite.MethodToInvoke (indexed by ordinal).
package unnamed;

public final class ProtoSwitchMaps {
    // GET_MEMOIZED_IS_INITIALIZED, SET_MEMOIZED_IS_INITIALIZED, BUILD_MESSAGE_INFO, NEW_MUTABLE_INSTANCE,
    // NEW_BUILDER, GET_DEFAULT_INSTANCE, GET_PARSER -> the cases of the messages' dynamicMethod
    public static final int[] METHOD_TO_INVOKE = {6, 7, 3, 1, 2, 4, 5};

    private ProtoSwitchMaps() {
    }
}
