// Stands in for protobuf's ByteString: an immutable byte sequence; b is the empty one (ByteString.EMPTY).
package unnamed;

public final class ByteString {
    public static final ByteString b = new ByteString(new byte[0]);
    public final byte[] bytes;

    /**
     * Stores the array uncopied, unlike protobuf's copyFrom.
     */
    public ByteString(byte[] bytes) {
        this.bytes = bytes;
    }
}
