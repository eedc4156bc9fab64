/*
 * Builds a ten-deep chain of causes with empty stack traces, encodes it with writeException, then
 * walks the varint-framed bytes by hand. For each nested exception it checks that the declared
 * length equals the bytes left to the end. It expects eight exceptions, followed by field 7
 * holding 10 − 8 = 2.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class CrashReportEncoderTest {

    /** Each nested cause of a chain deeper than eight declares the length that is written after it. */
    @Test
    public void nestedCausesDeclareTheirWrittenLength() {
        Throwable chain = null;
        for (int i = 0; i < 10; i++) {
            chain = new RuntimeException(null, chain);
            chain.setStackTrace(new StackTraceElement[0]);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CrashReportEncoder.writeException(new ProtoWriter(out), new ThrowableData(chain), 1, 8, 2);
        byte[] bytes = out.toByteArray();

        // an exception holds its class name (field 1) and last its cause (field 6) or, past the
        // eighth, the number of causes left (field 7)
        int[] pos = {0};
        int exceptions = 0;
        // A tag of 7 << 3 = 56 is field 7 with varint wire type, so it ends the walk. Each pass
        // reads the tag and length, then the class name's tag and length, and skips the name.
        for (int tag = readVarint(bytes, pos); tag != (7 << 3); tag = readVarint(bytes, pos), exceptions++) {
            int length = readVarint(bytes, pos);
            assertEquals(bytes.length - pos[0], length);
            readVarint(bytes, pos);
            int nameLength = readVarint(bytes, pos);
            pos[0] += nameLength;
        }
        assertEquals(8, exceptions);
        assertEquals(2, readVarint(bytes, pos));
    }

    private static int readVarint(byte[] bytes, int[] pos) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = bytes[pos[0]++];
            value |= (b & 0x7f) << shift;
            // Bytes are signed, so b >= 0 means the high continuation bit is clear and this is the
            // last 7-bit group. Groups are combined least significant first.
            if (b >= 0) {
                return value;
            }
        }
    }
}
