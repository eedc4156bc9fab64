// Stands in for the string concatenation R8 outlines in Play services: two parts in a builder of the given capacity.
package unnamed;

public final class StringHelper {
    private StringHelper() {
    }

    public static String concat(int capacity, String first, String second) {
        return new StringBuilder(capacity).append(first).append(second).toString();
    }
}
