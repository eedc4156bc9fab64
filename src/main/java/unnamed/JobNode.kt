/*
 * Lets a job handler also stand as the job's whole state while it is the job's only handler. On
 * disposal, the code first tries to swap that state to EMPTY_ACTIVE. When the job holds a handler
 * list instead, it marks this node's next link as removed, splices the nearest live predecessor to
 * the nearest live successor, and repairs that successor's back link.
 */
package unnamed

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job

internal abstract class JobNode<out J : Job>(
    @JvmField val job: J
) : CompletionHandlerBase(), DisposableHandle, Incomplete {
    /**
     * When a node stands alone as the state, it counts as an active job with no handler list.
     */
    override val isActive: Boolean get() = true
    override val list: NodeList? get() = null

    // Detaches this node from its job: resets the job state if this node is the state,
    // otherwise unlinks the node from the job's node list.
    override fun dispose() {
        val jobSupport = job as JobSupport
        // Retries only while this node is still the job's state and the CAS to EMPTY_ACTIVE fails; any
        // other JobNode state ends the loop.
        do {
            val state = jobSupport.state
            // A non-node state that has a list means this node sits in that list. Any other
            // non-node state means the job no longer refers to this node, so nothing is done.
            if (state !is JobNode<*>) {
                if (state is Incomplete && state.list != null) {
                    // mark the link to the next node as removed
                    var nextNode: LockFreeLinkedListNode
                    // Retries until the CAS swaps this node's link to the Removed wrapper; a
                    // concurrent change forces a fresh read.
                    do {
                        val next = this.next
                        // A next link that is already marked Removed, or one pointing back at this
                        // node, leaves nothing to mark.
                        if (next is Removed || next === this) return
                        nextNode = next as LockFreeLinkedListNode
                        // One Removed wrapper is kept per next node, so retries reuse it instead of
                        // allocating another.
                        var removed = nextNode._removedRef as Removed?
                        if (removed == null) {
                            removed = Removed(nextNode)
                            LockFreeLinkedListNode.removedRefUpdater.lazySet(nextNode, removed)
                        }
                    } while (!LockFreeLinkedListNode.nextUpdater.compareAndSet(this, next, removed))

                    // link the nearest live neighbours past this node
                    var prev = prevNode()
                    // The CAS above stored the wrapper, so its ref is the successor at the time of
                    // marking. Removed successors are skipped next.
                    var nextAlive = (_next as Removed).ref
                    var last: LockFreeLinkedListNode? = null
                    while (true) {
                        val nextNext = nextAlive.next
                        if (nextNext is Removed) {
                            nextAlive.prevNode()
                            nextAlive = nextNext.ref
                            continue
                        }
                        val prevNext = prev.next
                        if (prevNext is Removed) {
                            // With a known earlier node, unlink prev through it; otherwise step
                            // back along prev's _prev.
                            if (last != null) {
                                prev.prevNode()
                                LockFreeLinkedListNode.nextUpdater.compareAndSet(last, prev, prevNext.ref)
                                prev = last
                                last = null
                            } else {
                                prev = unwrap(prev._prev)
                            }
                            continue
                        }
                        // Prev points at neither this node nor the live successor, so it lies
                        // further back; keep it as last and step forward.
                        if (prevNext !== this) {
                            val prevNextNode = prevNext as LockFreeLinkedListNode
                            if (prevNextNode !== nextAlive) {
                                last = prev
                                prev = prevNextNode
                                continue
                            }
                        } else if (!LockFreeLinkedListNode.nextUpdater.compareAndSet(prev, this, nextAlive)) {
                            // Prev's next changed under the CAS, so the scan repeats with fresh
                            // reads.
                            continue
                        }
                        // Prev now reaches the live successor, so the marked successor's back link
                        // is corrected from this node's predecessor.
                        nextNode.correctPrev(unwrap(_prev), null)
                        return
                    }
                }
                return
            }
        } while (state === this && !JobSupport.stateUpdater.compareAndSet(jobSupport, state, EMPTY_ACTIVE))
    }
}
