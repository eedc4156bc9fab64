/*
 * Fold step over a ThreadState: mode 1 stores each ThreadContextElement's update result in values,
 * and any other mode restores each element with its stored value. Both modes advance index, so
 * update and restore must visit elements in the same order.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.ThreadContextElement

public class ThreadContextUpdater(private val mode: Int) : Lambda<ThreadState>(2),
    Function2<ThreadState, CoroutineContext.Element, ThreadState> {

    override fun invoke(state: ThreadState, element: CoroutineContext.Element): ThreadState {
        if (element is ThreadContextElement<*>) {
            if (mode == 1)
                state.values[state.index++] =
                    (element as ThreadContextElement<Any?>)
                        .updateThreadContext(state.context)
            else (element as ThreadContextElement<Any?>)
                .restoreThreadContext(state.context, state.values[state.index++])
        }
        return state
    }

    /**
     * Shared instances used by the thread-context save and restore helpers.
     */
    companion object {
        val restoreFunction = ThreadContextUpdater(0)
        val updateFunction = ThreadContextUpdater(1)
    }
}
