// Stands in for Fabric's PriorityTask, the base of its prioritized callables (AbstractCallable).
package unnamed;

public abstract class BaseTask {
}
