// Stands in for Crashlytics' TrimmedThrowableData: a throwable's class name, message, stack trace and cause.
package unnamed;

public class ThrowableData {
    public final String className;
    public final String message;
    public final StackTraceElement[] stackTrace;
    public final ThrowableData cause;

    public ThrowableData(Throwable exception) {
        this.className = exception.getClass().getName();
        this.message = exception.getLocalizedMessage();
        // Kept whole, while TrimmedThrowableData trims it through its strategy.
        this.stackTrace = exception.getStackTrace();
        Throwable exceptionCause = exception.getCause();
        this.cause = exceptionCause != null ? new ThrowableData(exceptionCause) : null;
    }
}
