// Stands in for Tape's QueueFile as Fabric's analytics store opens it: the queue's file, created when absent.
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public class FileQueue {
    public final File file;

    public FileQueue(File file) {
        this.file = file;
        try {
            // Empty here, while Tape's QueueFile writes a header.
            file.createNewFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
