/*
 * Checked exception holding a Play services Status. Its message is the status code, ": " and the
 * status message, with a null message treated as empty; for example, code 8 with message "busy"
 * gives "8: busy".
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
  public final Status status;

  public StatusException(Status status) {
    super(messageOf(status));
    this.status = status;
  }

  private static String messageOf(Status status) {
    int code = status.getStatusCode();
    String message = status.getStatusMessage();
    if (message == null) {
      message = "";
    }
    int messageLength = String.valueOf(message).length();
    // The 13 extra characters fit the longest int, "-2147483648" (11), plus ": " (2).
    StringBuilder sb = new StringBuilder(messageLength + 13);
    sb.append(code);
    sb.append(": ");
    sb.append(message);
    return sb.toString();
  }
}
