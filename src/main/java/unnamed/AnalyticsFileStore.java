/*
 * Keeps a root directory with one named file inside it, wrapped in a FileQueue, and a named
 * subdirectory for files that have been sent. The constructor sets these up in order and creates
 * the subdirectory and any missing parents. deleteFiles logs each file's name through DebugLogger
 * and then deletes that file.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.OutputStream;
import java.util.List;

public class AnalyticsFileStore {
    public FileQueue fileQueue;
    public final File rootDir;
    public final File sessionFile;
    public final Context context;
    public final String subDirName;
    public File sentDir;

    public AnalyticsFileStore(Context context, File rootDir, String eventsFileName, String sentDirName) {
        this.context = context;
        this.rootDir = rootDir;
        this.subDirName = sentDirName;
        this.sessionFile = new File(this.rootDir, eventsFileName);
        this.fileQueue = new FileQueue(sessionFile);
        this.sentDir = new File(this.rootDir, this.subDirName);

        // The directory is only created when absent, so an existing subdirectory keeps its
        // contents.
        if (!this.sentDir.exists()) {
            this.sentDir.mkdirs();
        }
    }

    public OutputStream openOutputStream(File file) {
        throw new NullPointerException();
    }

    public void deleteFiles(List<File> fileList) {
        for (File f : fileList) {
            // The name is logged before the delete is tried, so it appears even when delete
            // returns false.
            DebugLogger.log(this.context, String.format("deleting sent analytics file %s", f.getName()));
            f.delete();
        }

    }
}
