/*
 * Immutable span of a file, given by the offset where an entry body starts and its length in
 * bytes, which write reads back when copying the body.
 */
package app.archive2;

import app.archive.io.FileSource;

/**
 * Представляет часть выходного файла
 *
 */
public class Location {
    public final FileSource file;
    public final long offset;
    public final long length;

    public Location(final FileSource location, final long offset, final long length) {
        super();
        this.file = location;
        this.offset = offset;
        this.length = length;
    }

    public long getOffset() {
        return this.offset;
    }

    public long getLength() {
        return this.length;
    }

    public FileSource getFile() {
        return this.file;
    }
}
