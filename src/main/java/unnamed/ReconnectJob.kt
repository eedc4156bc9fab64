/*
 * Launches a new IO coroutine that waits three seconds, then reconnects to whatever url the client
 * holds at that moment.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** After a failed socket: waits, then connects the client again to its url. */
class ReconnectJob(val client: SocketClient) {
    fun start(): Job = CoroutineScope(Dispatchers.IO).launch {
        delay(3000)
        client.connect(client.url)
    }
}
