/*
 * Scans a byte buffer of /proc/cpuinfo text for the first run of digits on a line.
 */
package unnamed;

/**
 * Reads numbers out of the CPU's description in /proc/cpuinfo.
 */
public final class CpuInfo {
    private CpuInfo() {
    }

    /**
     * The first number after index on the same line, e.g. 2400 for "cpu MHz : 2400.000"; -1 if
     * the line holds none.
     */
    public static int extractValue(byte[] buffer, int index) {
        // The scan stops at a newline or at the buffer's end, so it never reads into the next
        // line.
        while (index < buffer.length && buffer[index] != '\n') {
            if (Character.isDigit(buffer[index])) {
                int start = index;
                while (index < buffer.length && Character.isDigit(buffer[index])) {
                    index++;
                }
                // Each byte is read as one character, which holds for ASCII digits.
                return Integer.parseInt(new String(buffer, start, index - start));
            }
            index++;
        }
        return -1;
    }
}
