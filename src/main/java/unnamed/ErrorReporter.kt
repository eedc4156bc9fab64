/*
 * Logs a throwable at error level, with its message and stack trace, under the tag ErrorReporter.
 */
package unnamed

import android.util.Log

/** Reports errors of the socket thread; here to the log. */
object ErrorReporter {
    fun report(error: Throwable) {
        Log.e("ErrorReporter", error.message, error)
    }
}
