package unnamed;

import android.os.Handler;

/**
 * Hands state changes to the host's handler, so they are processed on that handler's thread.
 */
public final class StateChangeListener implements BackgroundStateMonitor.StateListener {
    public final HandlerHost host;

    public StateChangeListener(HandlerHost host) {
        this.host = host;
    }

    @Override
    public final void onStateChanged(boolean connected) {
        Handler handler = this.host.handler;
        // Message code 1 carries the new state as a Boolean.
        handler.sendMessage(
                handler.obtainMessage(1, Boolean.valueOf(connected)));

    }
}
