// Stands in for the size sum R8 outlines in Crashlytics: a length-delimited field (tag, length, body) added to a total.
package unnamed;

public final class SizeMath {
    private SizeMath() {
    }

    public static int addField(int length, int tagSize, int bodySize, int total) {
        return total + tagSize + ProtoWriter.computeRawVarint32Size(length) + bodySize;
    }
}
