/*
 * Tracks how much a thread's event loop is in use and holds a ring-buffer queue of unconfined
 * tasks. Use counts share one Long: an unconfined use adds 1 shl 32 and any other use adds 1. Once
 * a non-unconfined use has been counted, the decrement that brings the count back to zero shuts
 * the loop down: it detaches the loop from the thread, closes its task queue, drains pending
 * events and reschedules delayed tasks. enqueue and processUnconfinedQueue are the producer and
 * consumer of the same ArrayQueue, whose index masking needs a power-of-two capacity.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher

abstract class EventLoop : CoroutineDispatcher() {
    var useCount = 0L
    var shutdown = false
    var unconfinedQueue: ArrayQueue<DispatchedTask<*>>? = null

    fun incrementUseCount(unconfined: Boolean) {
        useCount += delta(unconfined)
        // Any non-unconfined use marks the loop to be shut down by the final decrement.
        if (!unconfined) shutdown = true
    }

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= delta(unconfined)
        // Still in use; for example, one remaining unconfined use leaves useCount at 4294967296.
        if (useCount > 0) return
        if (ASSERTIONS_ENABLED && useCount != 0L) throw AssertionError()
        if (shutdown) {
            val loop = this as EventLoopImplBase
            ThreadLocalEventLoop.ref.set(null)
            loop.isCompleted = true
            if (ASSERTIONS_ENABLED && !loop.isCompleted) throw AssertionError()
            // Close the task queue so that no further tasks are accepted
            while (true) {
                val queue = loop._queue
                if (queue == null) {
                    // The queue field holds null, a single Runnable, a LockFreeTaskQueueCore or
                    // CLOSED_EMPTY; a failed compare-and-set loops again with the new value.
                    if (!EventLoopImplBase.queueUpdater.compareAndSet(loop, null, CLOSED_EMPTY)) continue
                } else if (queue is LockFreeTaskQueueCore<*>) {
                    queue.close()
                } else if (queue !== CLOSED_EMPTY) {
                    // A lone queued Runnable is wrapped in a new core so it is kept and still
                    // runs.
                    val core = LockFreeTaskQueueCore<Runnable>(8, true)
                    core.addLast(queue as Runnable)
                    if (!EventLoopImplBase.queueUpdater.compareAndSet(loop, queue, core)) continue
                }
                break
            }
            // Run the remaining events, then reschedule all delayed tasks
            while (loop.processNextEvent() <= 0L) {
            }
            // Every delayed task is rescheduled against this same timestamp.
            val now = System.nanoTime()
            while (true) {
                val delayed = loop._delayed as EventLoopImplBase.DelayedTaskQueue? ?: return
                // Removal happens under the queue's lock; an empty queue yields null and ends the
                // loop.
                val task = synchronized(delayed) {
                    if (delayed._size > 0) delayed.removeAt(0) else null
                }
                val delayedTask = task as EventLoopImplBase.DelayedTask? ?: break
                loop.reschedule(now, delayedTask)
            }
        }
    }

    fun enqueue(task: DispatchedTask<*>) {
        var queue = unconfinedQueue
        if (queue == null) {
            queue = ArrayQueue()
            unconfinedQueue = queue
        }
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        // Wraps with a mask: with capacity 16, tail 15 becomes 0.
        val newTail = (tail + 1) and (elements.size - 1)
        queue.tail = newTail
        val head = queue.head
        // The ring buffer is full: double its capacity
        if (newTail == head) {
            val size = elements.size
            val grown = arrayOfNulls<Any>(size shl 1)
            // Unrolls the ring: with size 4 and head 2, slots 2 and 3 move to 0 and 1, and slots 0
            // and 1 move to 2 and 3, giving head 0 and tail 4.
            elements.copyInto(grown, startIndex = head)
            val current = queue.elements
            val currentHead = queue.head
            current.copyInto(grown, current.size - currentHead, endIndex = currentHead)
            queue.elements = grown
            queue.head = 0
            queue.tail = size
        }
    }

    /**
     * Unconfined uses count in the upper 32 bits and other uses in the lower bits.
     */
    fun delta(unconfined: Boolean) = if (unconfined) 1L shl 32 else 1L

    /**
     * True once at least one unconfined use is counted.
     */
    fun isUseCountAtLeastOne() = useCount >= delta(unconfined = true)

    /**
     * Takes one task from the head, clears its slot, advances head with the same mask and runs it;
     * returns false when there is no queue or head equals tail.
     */
    fun processUnconfinedQueue(): Boolean {
        val queue = unconfinedQueue ?: return false
        val head = queue.head
        val task: DispatchedTask<*>? = if (head == queue.tail) {
            null
        } else {
            val elements = queue.elements
            val element = elements[head]
            elements[head] = null
            queue.head = (head + 1) and (elements.size - 1)
            element as DispatchedTask<*>
        }
        return if (task != null) {
            task.run()
            true
        } else {
            false
        }
    }
}
