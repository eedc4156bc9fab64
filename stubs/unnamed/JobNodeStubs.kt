// Stands in for the kotlinx.coroutines internals uv1.kt (JobNode) uses (internal there): Job (qv1), DisposableHandle (cv1),
// Incomplete (lv1), NodeList (zv1), CompletionHandlerBase (hu1), LockFreeLinkedListNode (tw1), Removed (zw1),
// unwrap (sw1), JobSupport (vv1) and EMPTY_ACTIVE (wv1).
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

typealias qv1 = kotlinx.coroutines.Job

interface cv1 {
    // dispose
    fun h()
}

interface lv1 {
    // isActive
    fun a(): Boolean

    // list
    fun b(): zv1?
}

open class tw1 {
    @Volatile @JvmField var _next: Any? = this
    @Volatile @JvmField var _prev: Any? = this
    @Volatile @JvmField var _removedRef: Any? = null

    // next
    fun g(): Any = _next!!

    // prev node (the previous node of a removed one is its unwrapped link)
    fun k(): tw1 = sw1.a(_prev)

    // correctPrev
    fun e(prev: tw1, op: Any?): tw1? {
        _prev = prev
        return prev
    }

    companion object {
        @JvmField val a: AtomicReferenceFieldUpdater<tw1, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(tw1::class.java, Any::class.java, "_next")
        @JvmField val c: AtomicReferenceFieldUpdater<tw1, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(tw1::class.java, Any::class.java, "_removedRef")
    }
}

class zv1 : tw1()

abstract class hu1 : tw1()

class zw1(@JvmField val a: tw1)

object sw1 {
    // unwrap
    fun a(node: Any?): tw1 = (node as? zw1)?.a ?: node as tw1
}

abstract class vv1 {
    @Volatile @JvmField var _state: Any? = null

    // state
    fun B(): Any? = _state

    companion object {
        @JvmField val a_3: AtomicReferenceFieldUpdater<vv1, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(vv1::class.java, Any::class.java, "_state")
    }
}

object wv1 {
    @JvmField val c = cx1("EMPTY_ACTIVE")
}
