// Stands in for the string concatenation R8 outlines in protobuf: the parts in a builder of the given capacity.
package unnamed;

public final class StringConcat {
    private StringConcat() {
    }

    public static String join(int capacity, String... parts) {
        StringBuilder text = new StringBuilder(capacity);
        for (String part : parts) {
            text.append(part);
        }
        return text.toString();
    }
}
