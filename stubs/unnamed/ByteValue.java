// Stands in for Crashlytics' ByteString: the UTF-8 bytes of a text.
package unnamed;

import java.nio.charset.StandardCharsets;

public final class ByteValue {
    public final byte[] bytes;

    private ByteValue(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteValue of(String text) {
        return new ByteValue(text.getBytes(StandardCharsets.UTF_8));
    }

    public int size() {
        return bytes.length;
    }
}
