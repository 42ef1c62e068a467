package app.collect.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/** An output stream that writes into a {@link RandomAccessFile}, starting at
 * a given offset and seeking to the current offset before every write.
 */
public class FileOffsetOutputStream extends OutputStream {

    public final RandomAccessFile file;
    /**
     * Tracked here rather than read back from the file, so writes land in sequence even if
     * something else moves the file pointer.
     */
    public int offset;

    public FileOffsetOutputStream(RandomAccessFile file, int offset) {
        this.offset = offset;
        this.file = file;
    }

    @Override
    public void write(int b) throws IOException {
        // Seeking before every write is what keeps that sequence when the pointer was moved
        // elsewhere.
        file.seek(offset);
        offset++;
        file.write(b);
    }

    @Override
    public void write(byte[] b) throws IOException {
        file.seek(offset);
        // Advanced before writing, so a failed write still moves the offset past the bytes.
        offset+=b.length;
        file.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        file.seek(offset);
        offset+=len;
        file.write(b, off, len);
    }

}
