// Stands in for Fabric's CommonUtils.logControlled: logs a message when the app is debuggable.
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public final class DebugLogger {
    private DebugLogger() {
    }

    public static void log(Context context, String message) {
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Log.d("Fabric", message);
        }
    }
}
