/*
 * Builds a string from a prefix, one int or String value and a suffix. Each append method forwards
 * to its build twin, and startBuilder forwards to newBuilder.
 */
package unnamed;

/** The outlined StringBuilder steps of the data classes' toString methods. */
public final class Strings {
    private Strings() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return newBuilder(start);
    }

    public static String buildWithInt(StringBuilder builder, int value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendIntEnd(StringBuilder builder, int value, String end) {
        return buildWithInt(builder, value, end);
    }

    /**
     * A null value is appended as the text null, as StringBuilder does.
     */
    public static String buildWithString(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendStringEnd(StringBuilder builder, String value, String end) {
        return buildWithString(builder, value, end);
    }
}
