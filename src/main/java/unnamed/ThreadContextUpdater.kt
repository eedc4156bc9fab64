package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.ThreadContextElement

public class ThreadContextUpdater(private val mode: Int) : Lambda<gx1>(2),
    Function2<gx1, CoroutineContext.Element, gx1> {

    override fun invoke(state: gx1, element: CoroutineContext.Element): gx1 {
        if (element is ThreadContextElement<*>) {
            if (mode == 1)
                state.a[state.b++] =
                    (element as ThreadContextElement<Any?>)
                        .updateThreadContext(state.c)
            else (element as ThreadContextElement<Any?>)
                .restoreThreadContext(state.c, state.a[state.b++])
        }
        return state
    }

    companion object {
        val restoreFunction = ThreadContextUpdater(0)
        val updateFunction = ThreadContextUpdater(1)
    }
}
