/*
 * Archive entry held entirely in memory. openStream wraps the array, and writeTo writes the whole
 * array in one call and returns its length. clear swaps in an empty array, so later reads and
 * writes yield zero bytes. getBytes returns the field itself, so callers share the array.
 */
package app.archive;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ByteArrayEntry extends ArchiveEntry {
    public byte[] bytes;

    public ByteArrayEntry(byte[] bytes, String name) {
        super(name);
        this.bytes = bytes;
    }

    @Override
    public void clear() {
        this.bytes = new byte[0];
    }

    @Override
    public long writeTo(OutputStream outputStream) {
        try {
            byte[] data = this.getBytes();
            outputStream.write(data);
            return data.length;
        }
        catch (Throwable throwable) {
            throw ByteArrayEntry.sneakyThrow(throwable);
        }
    }

    @Override
    public InputStream openStream() {
        return new ByteArrayInputStream(this.getBytes());
    }

    public byte[] getBytes() {
        return this.bytes;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
