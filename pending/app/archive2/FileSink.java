package app.archive2;

import java.io.File;

/**
 * Пишет данные в файл при помощи канала
 *
 */
public class FileSink
        extends
        app.archive.io.FileSink {

    public FileSink(final File to) {
        super(to);
    }
}
