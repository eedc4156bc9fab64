// Stands in for protobuf's ByteString.ByteArrayCopier: copies a range of a byte array.
package unnamed;

public interface ByteRangeCopier {
    byte[] copyRange(byte[] original, int from, int len);
}
