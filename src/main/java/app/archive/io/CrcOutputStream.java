/*
 * Passes writes on to another stream while counting the bytes and, unless disabled, updating a
 * CRC-32 over exactly those bytes. Every write overload goes through write(byte[], int, int). That
 * method updates the count and checksum only after the wrapped write returns, so a failing write
 * is not counted.
 */
package app.archive.io;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;

public class CrcOutputStream extends OutputStream {

    public final OutputStream out;

    public CRC32 crc;

    public long byteCount;

    public CrcOutputStream(OutputStream out) {
        this(out, false);
    }

    /**
     * noCrc true skips the checksum, and getCrc then returns 0.
     */
    public CrcOutputStream(OutputStream out, boolean noCrc) {
        this.out = out;
        crc = noCrc ? null : new CRC32();
    }

    @Override
    public void write(byte[] buffer, int off, int len) throws IOException {
        if (len == 0) {
            return;
        }
        out.write(buffer, off, len);
        byteCount += len;
        CRC32 crc = this.crc;
        if (crc != null) {
            crc.update(buffer, off, len);
        }
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }

    @Override
    public void write(int b) throws IOException {
        byte[] buff = new byte[1];
        buff[0] = (byte) b;
        write(buff, 0, 1);
    }

    /**
     * Enabling keeps an existing checksum. Re-enabling after it was disabled starts a new checksum
     * that covers only later writes.
     */
    public void setCrc(boolean noCrc) {
        if (!noCrc) {
            if (crc == null) {
                crc = new CRC32();
            }
        } else {
            crc = null;
        }
    }

    public long getByteCount() {
        return byteCount;
    }

    /**
     * Any IOException from close escapes unchecked.
     */
    @Override
    public void close() {
        try {
            out.close();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    public long getCrc() {
        CRC32 crc = this.crc;
        // A value of 0 also results when no bytes were written, so it does not show whether the
        // checksum is disabled.
        return crc != null ? crc.getValue() : 0;
    }

    @Override
    public String toString() {
        return "[" + byteCount + "]: " + out.getClass().getSimpleName();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
