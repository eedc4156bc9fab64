/*
 * Maps each message kind to the lowercase method string sent on the socket.
 */
package unnamed

/** The `method` of each socket message. */
enum class MessageType(val method: String) {
    HAIL("hail"),
    PEER("peer"),
    BEACON("beacon"),
    PUBLISH("publish")
}
