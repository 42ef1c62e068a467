/*
 * Byte stream helpers: copy pumps an input into an output through a BUFFER_SIZE buffer, readAll
 * gathers a whole stream via copy, and readUpTo and readFully loop over short reads to fill an
 * array.
 */
package app.io3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Provides utility methods for streams manipulation.
 */
public abstract class StreamUtils {

    /**
     * Read at each copy call; a positive value is needed for copy to make progress.
     */
    public static int BUFFER_SIZE = 4 * 1024;

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);

        return out.toByteArray();
    }

    public static int readUpTo(InputStream in, byte[] b, int off, int len) throws IOException {
        int n = 0;
        while (n < len) {
            int count = in.read(b, off + n, len - n);

            // End of stream stops the fill early, so a 3-byte stream read with len 8 returns 3.
            if (count < 0) {
                break;
            }

            n += count;
        }

        return n;
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        int bufferSize = BUFFER_SIZE;
        byte[] buf = new byte[bufferSize];
        while (true) {

            int count = in.read(buf, 0, bufferSize);
            if (count < 0) {
                break;
            }

            out.write(buf, 0, count);
        }
    }

    public static int readFully(InputStream in, byte[] b) throws IOException {
        return readUpTo(in, b, 0, b.length);
    }

}
