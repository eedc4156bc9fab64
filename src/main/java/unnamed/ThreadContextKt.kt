/*
 * Saves and restores ThreadContextElement state around running a coroutine. updateThreadContext
 * chooses by element count: nothing for zero, a direct call for one element, and a ThreadState
 * fold for several. restoreThreadContext must receive the value that update returned, which tells
 * it which case to undo.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Returned when there are no elements, so restore can skip all work.
 */
val zeroMarker = Symbol("ZERO")

/**
 * Updates this thread context and returns the state needed to restore it.
 */
fun CoroutineContext.updateThreadContext(oldState: Any?): Any? {
    // A supplied oldState is reused instead of counting the context's elements again.
    val threadStateToRecover = oldState ?: threadContextSize()
    return when (threadStateToRecover) {
        0 -> zeroMarker
        is Int -> fold(ThreadState(this, threadStateToRecover), updateState)
        else -> (threadStateToRecover as ThreadContextElement<Any?>).updateThreadContext(this)
    }
}

/**
 * Restores old state computed in [updateThreadContext].
 */
fun CoroutineContext.restoreThreadContext(oldState: Any?) {
    when {
        oldState === zeroMarker -> return
        oldState is ThreadState -> {
            // Index is reset so values are read back in the same order the update fold stored
            // them.
            oldState.index = 0
            fold(oldState, restoreState)
        }
        else -> {
            // Single-element case: the element is found again and given its saved state.
            val element = fold(null, findThreadLocal) as ThreadContextElement<Any?>
            element.restoreThreadContext(this, oldState)
        }
    }
}

/**
 * Returns 0 if no [ThreadContextElement] is present in the context, the element itself if only one is present,
 * and the number of thread context elements otherwise.
 */
fun CoroutineContext.threadContextSize(): Any =
    fold(0, countElements)!!

val countElements: Function2<Any?, CoroutineContext.Element, Any?> = ThreadContextCounter

val findThreadLocal: Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?> =
    ThreadContextFinder

val updateState: Function2<ThreadState, CoroutineContext.Element, ThreadState> =
    ThreadContextUpdater.updateFunction

val restoreState: Function2<ThreadState, CoroutineContext.Element, ThreadState> =
    ThreadContextUpdater.restoreFunction
