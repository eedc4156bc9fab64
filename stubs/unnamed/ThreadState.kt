// Stands in for kotlinx.coroutines' internal ThreadState: the saved states of a context's thread context elements.
package unnamed

import kotlin.coroutines.CoroutineContext

class ThreadState(@JvmField val context: CoroutineContext, n: Int) {
    @JvmField val values = arrayOfNulls<Any?>(n)
    @JvmField var index = 0
}
