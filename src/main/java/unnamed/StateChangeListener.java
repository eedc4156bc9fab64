/*
 * Passes background-state changes to a Handler. Each callback posts a message with what set to 1
 * and the flag boxed as a Boolean, so the work runs on the handler's thread.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.common.api.internal.BackgroundDetector;

public final class StateChangeListener implements BackgroundDetector.BackgroundStateChangeListener {
    public final Handler host;

    public StateChangeListener(Handler host) {
        this.host = host;
    }

    @Override
    public final void onBackgroundStateChanged(boolean connected) {
        Handler handler = this.host;
        handler.sendMessage(
                handler.obtainMessage(1, Boolean.valueOf(connected)));

    }
}
