/*
 * Fold step counting ThreadContextElements: 0 becomes the first element found, and an element,
 * standing for a count of one, then becomes 2, 3 and so on.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.ThreadContextElement

public object ThreadContextCounter : Lambda<Any?>(2), Function2<Any?, CoroutineContext.Element, Any?> {

    override fun invoke(count: Any?, element: CoroutineContext.Element): Any? {
        if (element is ThreadContextElement<*>) {
            val c = count as? Int ?: 1
            return if (c == 0) element else c + 1
        }

        return count
    }
}
