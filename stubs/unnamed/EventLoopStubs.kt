// Stands in for the kotlinx.coroutines internals EventLoop.kt uses (internal there): ASSERTIONS_ENABLED,
// ThreadLocalEventLoop, CLOSED_EMPTY, DispatchedTask, ArrayQueue, LockFreeTaskQueueCore and EventLoopImplBase
// with its DelayedTask and heap of them (DelayedTaskQueue).
package unnamed

import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

val ASSERTIONS_ENABLED = EventLoop::class.java.desiredAssertionStatus()

object ThreadLocalEventLoop {
    @JvmField val ref = ThreadLocal<EventLoop?>()
}

val CLOSED_EMPTY = Symbol("CLOSED_EMPTY")

abstract class DispatchedTask<in T> : Runnable

class ArrayQueue<T : Any> {
    @JvmField var elements = arrayOfNulls<Any>(16)
    @JvmField var head = 0
    @JvmField var tail = 0
}

/**
 * Grows behind a lock, so addLast never returns 1, which the kotlinx core of fixed capacity
 * returns when full.
 */
class LockFreeTaskQueueCore<E : Any>(capacity: Int, @JvmField val singleConsumer: Boolean) {
    private val elements = ArrayDeque<E>(capacity)
    private var closed = false

    @Synchronized fun close(): Boolean {
        closed = true
        return true
    }

    // 0 = added, 2 = closed
    @Synchronized fun addLast(element: E): Int {
        if (closed) return 2
        elements.addLast(element)
        return 0
    }
}

abstract class EventLoopImplBase : EventLoop() {
    @Volatile @JvmField var _queue: Any? = null
    @Volatile @JvmField var _delayed: Any? = null
    @Volatile @JvmField var isCompleted = false

    // nanoseconds until the next event
    abstract fun processNextEvent(): Long

    // reschedule a delayed task at shutdown
    abstract fun reschedule(now: Long, delayedTask: DelayedTask)

    abstract class DelayedTask : Runnable

    class DelayedTaskQueue {
        @JvmField val tasks = ArrayList<DelayedTask>()
        @JvmField var _size = 0

        /**
         * Shifts the list, while the kotlinx heap re-sifts to stay ordered.
         */
        fun removeAt(index: Int): DelayedTask {
            _size--
            return tasks.removeAt(index)
        }
    }

    companion object {
        @JvmField val queueUpdater: AtomicReferenceFieldUpdater<EventLoopImplBase, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(EventLoopImplBase::class.java, Any::class.java, "_queue")
    }
}
