/*
 * Two connection states, CONNECTING and STARTED, with no data of their own.
 */
package unnamed

enum class ConnectionState {
    CONNECTING,
    STARTED
}
