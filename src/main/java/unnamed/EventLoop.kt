package unnamed

abstract class EventLoop : lu1() {
    var useCount = 0L
    var shutdown = false
    var unconfinedQueue: mw1<av1<*>>? = null

    fun incrementUseCount(unconfined: Boolean) {
        useCount += delta(unconfined)
        if (!unconfined) shutdown = true
    }

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= delta(unconfined)
        if (useCount > 0) return
        if (su1.a && useCount != 0L) throw AssertionError()
        if (shutdown) {
            val loop = this as gv1
            gw1.a.set(null)
            loop.isCompleted = true
            if (su1.a && !loop.isCompleted) throw AssertionError()
            // Close the task queue so that no further tasks are accepted
            while (true) {
                val queue = loop._queue
                if (queue == null) {
                    if (!gv1.d.compareAndSet(loop, null, iv1.b)) continue
                } else if (queue is vw1<*>) {
                    queue.c()
                } else if (queue !== iv1.b) {
                    val core = vw1<Runnable>(8, true)
                    core.b(queue as Runnable)
                    if (!gv1.d.compareAndSet(loop, queue, core)) continue
                }
                break
            }
            // Run the remaining events, then reschedule all delayed tasks
            while (loop.i0() <= 0L) {
            }
            val now = System.nanoTime()
            while (true) {
                val delayed = loop._delayed as gv1.c? ?: return
                val task = synchronized(delayed) {
                    if (delayed._size > 0) delayed.c(0) else null
                }
                val delayedTask = task as gv1.b? ?: break
                loop.d0(now, delayedTask)
            }
        }
    }

    fun enqueue(task: av1<*>) {
        var queue = unconfinedQueue
        if (queue == null) {
            queue = mw1()
            unconfinedQueue = queue
        }
        val elements = queue.a
        val tail = queue.c
        elements[tail] = task
        val newTail = (tail + 1) and (elements.size - 1)
        queue.c = newTail
        val head = queue.b
        // The ring buffer is full: double its capacity
        if (newTail == head) {
            val size = elements.size
            val grown = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(grown, startIndex = head)
            val current = queue.a
            val currentHead = queue.b
            current.copyInto(grown, current.size - currentHead, endIndex = currentHead)
            queue.a = grown
            queue.b = 0
            queue.c = size
        }
    }

    fun delta(unconfined: Boolean) = if (unconfined) 1L shl 32 else 1L

    fun isUseCountAtLeastOne() = useCount >= delta(unconfined = true)

    fun processUnconfinedQueue(): Boolean {
        val queue = unconfinedQueue ?: return false
        val head = queue.b
        val task: av1<*>? = if (head == queue.c) {
            null
        } else {
            val elements = queue.a
            val element = elements[head]
            elements[head] = null
            queue.b = (head + 1) and (elements.size - 1)
            element as av1<*>
        }
        return if (task != null) {
            task.run()
            true
        } else {
            false
        }
    }
}
