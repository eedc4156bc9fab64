/*
 * Copies len bytes starting at from into a new array through Arrays.copyOfRange; the ByteSequence
 * constructor argument is ignored.
 */
package unnamed;

import java.util.Arrays;

/** {@link ByteRangeCopier} implementation that uses {@link Arrays#copyOfRange}. */
public final class ByteArrayCopier implements ByteRangeCopier {
    public ByteArrayCopier(ByteSequence owner) {}

    @Override
    public final byte[] copyRange(byte[] original, int from, int len) {
        return Arrays.copyOfRange(original, from, from + len);
    }

}
