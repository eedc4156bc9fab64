// Stands in for the switch map R8 made over protobuf's WireFormat.FieldType: the case of each field type.
package unnamed;

public final class ExtensionSwitchMaps {
    // indexed by the ordinal of ProtoMessageBase.ExtensionDescriptor.FieldType; the values are MapEntryWriter's cases
    public static final int[] FIELD_TYPE = {1, 2, 3, 4, 5, 6, 7, 8, 16, 17, 18, 15, 9, 14, 10, 11, 12, 13};

    private ExtensionSwitchMaps() {
    }
}
