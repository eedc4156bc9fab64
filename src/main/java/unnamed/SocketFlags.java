/*
 * The flag is volatile, so the socket thread and the listeners see each write at once.
 */
package unnamed;

/** Set before a socket is cancelled on purpose, so that its failure starts no reconnect. */
public final class SocketFlags {
    public static volatile boolean skipReconnect;

    private SocketFlags() {
    }
}
