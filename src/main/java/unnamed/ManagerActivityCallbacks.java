/*
 * Forwards activity lifecycle events to an SdkRuntime, recording the activity as current on
 * create, resume and pause; other callbacks are inherited.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class ManagerActivityCallbacks extends LifecycleTracker.Callbacks {

    public final SdkRuntime manager;

    public ManagerActivityCallbacks(SdkRuntime manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        manager.setCurrentActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        manager.setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // A paused activity still becomes the current one.
        manager.setCurrentActivity(activity);
    }
}
