// Stands in for Fabric's ActivityLifecycleManager: its Callbacks, which do nothing unless overridden.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class LifecycleTracker {
    public abstract static class Callbacks {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }
    }
}
