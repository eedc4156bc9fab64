// Stands in for Fabric (io.fabric.sdk.android.Fabric): the current activity it tracks and its logger.
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.logging.Logger;

public class SdkRuntime {
    /**
     * A java.util.logging logger, not Fabric's own Logger type.
     */
    private static final Logger logger = Logger.getLogger("Fabric");
    public WeakReference<Activity> currentActivity;

    public SdkRuntime setCurrentActivity(Activity activity) {
        this.currentActivity = new WeakReference<>(activity);
        return this;
    }

    public static Logger getLogger() {
        return logger;
    }
}
