/*
 * Java-callable null checks and an equality test. Most of them delegate to
 * kotlin.jvm.internal.Intrinsics, so they throw what the Kotlin checks throw.
 */
package unnamed;

/**
 * The Kotlin null and equality checks that the Java code calls.
 */
public final class Intrinsics {
    private Intrinsics() {
    }

    public static boolean areEqual(Object first, Object second) {
        // Null equals only null; otherwise the first argument's equals decides. For example,
        // areEqual(null, null) is true and areEqual(null, "a") is false.
        return first == null ? second == null : first.equals(second);
    }

    public static void checkNotNull(Object value, String message) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value, message);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        // Runs the same check as checkNotNullExpressionValue under a second name.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void throwParameterIsNullException(String paramName) {
        throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
