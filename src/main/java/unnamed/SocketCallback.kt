/*
 * Two calls the socket thread makes back into its owner, which SocketClient implements.
 */
package unnamed

/** What the socket thread asks of the socket: a new connection (peer redirect) and a frame sent. */
interface SocketCallback {
    fun connect(url: String)
    fun send(json: String)
}
