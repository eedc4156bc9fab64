/*
 * Holds the SocketClient it was created with in a final field, this$0.
 */
package unnamed;

/** The listener's link to the socket client that opened it. */
public final class ClientConnector {
    public final SocketClient this$0;

    public ClientConnector(SocketClient client) {
        this.this$0 = client;
    }
}
