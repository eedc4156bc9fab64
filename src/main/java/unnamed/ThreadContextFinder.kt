/*
 * Fold step that yields the first ThreadContextElement in a context: once one is held it is passed
 * through, otherwise the current element is kept if it matches.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.ThreadContextElement

public object ThreadContextFinder :
    Lambda<ThreadContextElement<*>?>(2), Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?> {

    override fun invoke(countOrElement: ThreadContextElement<*>?, element: CoroutineContext.Element): ThreadContextElement<*>? {
        if (countOrElement != null) return countOrElement
        return element as? ThreadContextElement<*>
    }
}
