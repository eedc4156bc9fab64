// Stands in for Play services' util.concurrent.zza (package-private there): runs a task at a thread priority.
package unnamed;

import android.os.Process;

public final class PriorityRunnable implements Runnable {
    private final Runnable runnable;
    private final int priority;

    public PriorityRunnable(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(priority);
        runnable.run();
    }
}
