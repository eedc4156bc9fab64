/*
 * Waits until the state is ready and, while it stays enabled, sleeps its delay and then schedules
 * a new loop on the same state.
 */
package unnamed

import kotlinx.coroutines.delay

class MainUpdateDataLoop(val state: MainViewModel) : UpdateLoop {

    override suspend fun onUpdate() {
        state.awaitReady()

        if (!state.isEnabled) {
            return
        }

        delay(state.delayMillis)
        state.schedule(MainUpdateDataLoop(state))
    }
}
