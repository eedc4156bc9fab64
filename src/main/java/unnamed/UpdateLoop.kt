/*
 * One step of a repeating update, declared suspend so that it can only be called from a coroutine.
 */
package unnamed

interface UpdateLoop {
    suspend fun onUpdate()
}
