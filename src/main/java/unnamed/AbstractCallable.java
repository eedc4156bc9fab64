/*
 * Base for tasks that also return a result through Callable.
 */
package unnamed;

import java.util.concurrent.Callable;

public abstract class AbstractCallable<V> extends BaseTask implements Callable<V> {
}
