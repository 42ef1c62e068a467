/*
 * Archive entry whose content is read from a file on disk, with a new FileInputStream opened on
 * each openStream call. A missing or unreadable file raises FileNotFoundException, which is
 * rethrown unchecked. closeStream closes the stream exactly as the base class does.
 */
package app.archive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileEntry extends ArchiveEntry {
    public final File file;

    public FileEntry(File file, String name) {
        super(name);
        this.file = file;
    }

    @Override
    public void closeStream(InputStream inputStream) throws IOException {
        inputStream.close();
    }

    @Override
    public FileInputStream openStream() {
        try {
            return new FileInputStream(this.file);
        }
        catch (Throwable throwable) {
            throw FileEntry.sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
