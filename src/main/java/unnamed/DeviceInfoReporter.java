/*
 * Runnable that sets the analytics user property Device_yearClass to the year YearClass computes
 * for the context.
 */
package unnamed;

import android.content.Context;

import com.facebook.device.yearclass.YearClass;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Reports the device's year class (the year its hardware would have been high end), which takes
 * reading the CPU and memory facts, so it runs off the main thread.
 */
public final class DeviceInfoReporter implements Runnable {
    private final Context context;
    private final FirebaseAnalytics analytics;

    public DeviceInfoReporter(Context context, FirebaseAnalytics analytics) {
        this.context = context;
        this.analytics = analytics;
    }

    @Override
    public void run() {
        // The year is stored as decimal text, because user properties are strings.
        analytics.setUserProperty("Device_yearClass", String.valueOf(YearClass.get(context)));
    }
}
