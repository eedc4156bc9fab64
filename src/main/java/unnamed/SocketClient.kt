/*
 * start clears the skip flag, starts the frame thread, waits for its handler and opens the first
 * socket. connect closes any current socket before opening the next one. stop marks the client as
 * stopped, so any later connect, including a reconnect, does nothing.
 */
package unnamed

import android.content.Context
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket

/**
 * The miner's WebSocket to the node (OkHttp), with the thread that handles its frames. start opens
 * both, stop ends both; connect moves to another address (a peer redirect or a reconnect).
 */
class SocketClient(@JvmField val context: Context, @JvmField var url: String) : SocketCallback {
    @JvmField val state = UpdatableLiveData<ConnectionState>()
    @JvmField val gson = Gson()
    val thread = SocketServiceThread(context, this)
    private val httpClient = OkHttpClient()
    private var webSocket: WebSocket? = null
    @Volatile private var stopped = false

    fun start() {
        // The flag is cleared on each start, so failures in this run can reconnect again after an
        // earlier stop.
        SocketFlags.skipReconnect = false
        thread.start()
        // The handler is made in the thread's run(); frames may only come once it exists.
        while (thread.handler == null) Thread.sleep(1)
        connect(url)
    }

    override fun connect(url: String) {
        if (stopped) return
        // The socket being left is closed normally, which starts no reconnect.
        webSocket?.close(1000, null)
        this.url = url
        webSocket = httpClient.newWebSocket(Request.Builder().url(url).build(), HailWebSocketListener(ClientConnector(this)))
    }

    override fun send(json: String) {
        webSocket?.send(json)
    }

    fun stop() {
        stopped = true
        // The flag is set before cancel, so the failure that cancel raises starts no reconnect.
        SocketFlags.skipReconnect = true
        webSocket?.cancel()
        thread.handler?.looper?.quitSafely()
    }
}
