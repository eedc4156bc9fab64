// Stands in for kotlinx.coroutines' internal ThreadState: the saved states of a context's thread context elements.
package unnamed

import kotlin.coroutines.CoroutineContext

class gx1(@JvmField val c: CoroutineContext, n: Int) {
    @JvmField val a = arrayOfNulls<Any?>(n)
    @JvmField var b = 0
}
