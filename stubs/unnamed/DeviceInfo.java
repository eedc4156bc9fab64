// Stands in for Fabric's IdManager: its DeviceIdentifierType, each with the protobuf index Crashlytics writes.
package unnamed;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    public enum AttributeKey {
        WIFI_MAC_ADDRESS(1),
        BLUETOOTH_MAC_ADDRESS(2),
        FONT_TOKEN(53),
        ANDROID_ID(100),
        ANDROID_DEVICE_ID(101),
        ANDROID_SERIAL(102),
        ANDROID_ADVERTISING_ID(103);

        public final int code;

        AttributeKey(int code) {
            this.code = code;
        }
    }
}
