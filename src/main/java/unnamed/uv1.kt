package unnamed

internal abstract class uv1<out J : qv1>(
    @JvmField val job: J
) : hu1(), cv1, lv1 {
    override fun a(): Boolean = true
    override fun b(): zv1? = null

    // Detaches this node from its job: resets the job state if this node is the state,
    // otherwise unlinks the node from the job's node list.
    override fun h() {
        val jobSupport = job as vv1
        // Retries only while this node is still the job's state and the CAS to wv1.c fails; any
        // other uv1 state ends the loop.
        do {
            val state = jobSupport.B()
            if (state !is uv1<*>) {
                if (state is lv1 && state.b() != null) {
                    // mark the link to the next node as removed
                    var nextNode: tw1
                    // Retries until the CAS swaps this node's link to the zw1 wrapper; a
                    // concurrent change forces a fresh read.
                    do {
                        val next = g()
                        if (next is zw1 || next === this) return
                        nextNode = next as tw1
                        // One zw1 wrapper is kept per next node, so retries reuse it instead of
                        // allocating another.
                        var removed = nextNode._removedRef as zw1?
                        if (removed == null) {
                            removed = zw1(nextNode)
                            tw1.c.lazySet(nextNode, removed)
                        }
                    } while (!tw1.a.compareAndSet(this, next, removed))

                    // link the nearest live neighbours past this node
                    var prev = k()
                    var nextAlive = (_next as zw1).a
                    var last: tw1? = null
                    while (true) {
                        val nextNext = nextAlive.g()
                        if (nextNext is zw1) {
                            nextAlive.k()
                            nextAlive = nextNext.a
                            continue
                        }
                        val prevNext = prev.g()
                        if (prevNext is zw1) {
                            // With a known earlier node, unlink prev through it; otherwise step
                            // back along prev's _prev.
                            if (last != null) {
                                prev.k()
                                tw1.a.compareAndSet(last, prev, prevNext.a)
                                prev = last
                                last = null
                            } else {
                                prev = sw1.a(prev._prev)
                            }
                            continue
                        }
                        if (prevNext !== this) {
                            val prevNextNode = prevNext as tw1
                            if (prevNextNode !== nextAlive) {
                                last = prev
                                prev = prevNextNode
                                continue
                            }
                        } else if (!tw1.a.compareAndSet(prev, this, nextAlive)) {
                            continue
                        }
                        nextNode.e(sw1.a(_prev), null)
                        return
                    }
                }
                return
            }
        } while (state === this && !vv1.a_3.compareAndSet(jobSupport, state, wv1.c))
    }
}
