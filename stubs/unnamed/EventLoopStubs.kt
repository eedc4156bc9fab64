// Stands in for the kotlinx.coroutines internals EventLoop.kt uses (internal there): CoroutineDispatcher (lu1),
// ASSERTIONS_ENABLED (su1), ThreadLocalEventLoop (gw1), CLOSED_EMPTY (iv1), DispatchedTask (av1), ArrayQueue (mw1),
// LockFreeTaskQueueCore (vw1) and EventLoopImplBase (gv1) with its DelayedTask (gv1.b) and heap of them (gv1.c).
package unnamed

import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

typealias lu1 = kotlinx.coroutines.CoroutineDispatcher

object su1 {
    @JvmField val a = su1::class.java.desiredAssertionStatus()
}

object gw1 {
    @JvmField val a = ThreadLocal<EventLoop?>()
}

object iv1 {
    @JvmField val b = cx1("CLOSED_EMPTY")
}

abstract class av1<in T> : Runnable

class mw1<T : Any> {
    @JvmField var a = arrayOfNulls<Any>(16)
    @JvmField var b = 0
    @JvmField var c = 0
}

class vw1<E : Any>(capacity: Int, @JvmField val singleConsumer: Boolean) {
    private val elements = ArrayDeque<E>(capacity)
    private var closed = false

    // close
    @Synchronized fun c(): Boolean {
        closed = true
        return true
    }

    // addLast: 0 = added, 2 = closed
    @Synchronized fun b(element: E): Int {
        if (closed) return 2
        elements.addLast(element)
        return 0
    }
}

abstract class gv1 : EventLoop() {
    @Volatile @JvmField var _queue: Any? = null
    @Volatile @JvmField var _delayed: Any? = null
    @Volatile @JvmField var isCompleted = false

    // processNextEvent: nanoseconds until the next event
    abstract fun i0(): Long

    // reschedule a delayed task at shutdown
    abstract fun d0(now: Long, delayedTask: b)

    abstract class b : Runnable

    class c {
        @JvmField val a = ArrayList<b>()
        @JvmField var _size = 0

        fun c(index: Int): b {
            _size--
            return a.removeAt(index)
        }
    }

    companion object {
        @JvmField val d: AtomicReferenceFieldUpdater<gv1, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(gv1::class.java, Any::class.java, "_queue")
    }
}
