// Stands in for the kotlinx.coroutines internals JobNode.kt uses (internal there): Incomplete, NodeList,
// CompletionHandlerBase, LockFreeLinkedListNode, Removed, unwrap, JobSupport and EMPTY_ACTIVE.
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

interface Incomplete {
    val isActive: Boolean

    val list: NodeList?
}

open class LockFreeLinkedListNode {
    @Volatile @JvmField var _next: Any? = this
    @Volatile @JvmField var _prev: Any? = this
    @Volatile @JvmField var _removedRef: Any? = null

    val next: Any get() = _next!!

    // the previous node (the previous node of a removed one is its unwrapped link)
    fun prevNode(): LockFreeLinkedListNode = unwrap(_prev)

    /**
     * Takes prev as given and never gives null, while the kotlinx one walks past removed nodes and
     * can give null.
     */
    fun correctPrev(prev: LockFreeLinkedListNode, op: Any?): LockFreeLinkedListNode? {
        _prev = prev
        return prev
    }

    companion object {
        @JvmField val nextUpdater: AtomicReferenceFieldUpdater<LockFreeLinkedListNode, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeLinkedListNode::class.java, Any::class.java, "_next")
        @JvmField val removedRefUpdater: AtomicReferenceFieldUpdater<LockFreeLinkedListNode, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeLinkedListNode::class.java, Any::class.java, "_removedRef")
    }
}

class NodeList : LockFreeLinkedListNode()

abstract class CompletionHandlerBase : LockFreeLinkedListNode()

class Removed(@JvmField val ref: LockFreeLinkedListNode)

fun unwrap(node: Any?): LockFreeLinkedListNode = (node as? Removed)?.ref ?: node as LockFreeLinkedListNode

abstract class JobSupport {
    @Volatile @JvmField var _state: Any? = null

    val state: Any? get() = _state

    companion object {
        @JvmField val stateUpdater: AtomicReferenceFieldUpdater<JobSupport, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(JobSupport::class.java, Any::class.java, "_state")
    }
}

val EMPTY_ACTIVE = Symbol("EMPTY_ACTIVE")
