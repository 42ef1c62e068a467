/*
 * A file source whose data can be read only after lock(). Closing it while locked deletes the file
 * and unlocks it, so lock also takes over deleting the file.
 */
package app.archive2;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;

import app.archive.io.FileSource;

/**
 * Представляет файл, к которому можно закрыть доступ
 *
 */
public class LockableFile
        extends
        FileSource {

    public boolean acquired;

    public LockableFile(final File file) {
        super(file);
    }

    @Override
    public FileChannel openChannel() throws IOException {
        if (! this.acquired) {
            throw new IOException("File locked!");
        }
        return super.openChannel();
    }

    @Override
    public void close() {
        super.close();
        // Deletion happens only for a locked file, and only if the path is still a regular file.
        if (this.acquired) {
            File f = super.getFile();
            if (f.isFile()) {
                f.delete();
            }
            this.acquired = false;
        }
    }

    /**
     * Захватывает файл: разрешает чтение данных и удаление файла при закрытии
     *
     */
    public void lock() {
        this.acquired = true;
    }
}
