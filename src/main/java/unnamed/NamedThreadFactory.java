/*
 * Thread factory that creates threads from the platform default factory, wraps each task in a
 * PriorityRunnable with 0, and gives every thread the same configured name.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final ThreadFactory delegate;

    public NamedThreadFactory(String name) {
        this.delegate = Executors.defaultThreadFactory();
        Preconditions.checkNotNull(name, "Name must not be null");
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = this.delegate.newThread(new PriorityRunnable(r, 0));
        thread.setName(this.name);
        return thread;
    }
}
