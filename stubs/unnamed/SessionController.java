// Stands in for Crashlytics' CrashlyticsController with its LogFileManager: the session's log, read as bytes and cleared.
package unnamed;

public class SessionController {
    public final LogStore logStore = new LogStore();

    public static class LogStore {
        public ByteValue bytes;

        public ByteValue readBytes() {
            return bytes;
        }

        public void clear() {
            bytes = null;
        }
    }
}
