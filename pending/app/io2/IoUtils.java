/*
 * Static helpers for copying streams and closing resources quietly. copy passes 8192 to
 * copyWithBufferSize, which allocates a new buffer through newByteArray and hands it to
 * copyWithBuffer, the one loop that moves bytes. toByteArray builds on that path: it sends
 * copyAsInt through a BoundedOutputStream whose target is the ByteArrayOutput it reads back, then
 * closes the bounded stream before the byte output. The closeQuietly methods catch IOException
 * from close and pass it to an optional callback instead of throwing it.
 */
package app.io2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;
import java.util.function.Consumer;

import stream.BoundedOutputStream;
import stream.ByteArrayOutput;

import handler.ExceptionHandler;

public abstract class IoUtils {

    public static final char fileSeparatorChar = File.separatorChar;

    public static final byte[] emptyBytes = new byte[0];

    public static final String lineSeparator = System.lineSeparator();
    public static final String lineFeed = LineEnding.LF.getString();
    public static final String crlf = LineEnding.CRLF.getString();

    /**
     * These are per-thread buffers of length 8192, created on each thread's first get. They are
     * declared as raw ThreadLocal, so callers must cast what they get.
     */
    public static final ThreadLocal byteBufferCache = ThreadLocal.withInitial(IoUtils::newDefaultByteArray);
    public static final ThreadLocal charBufferCache = ThreadLocal.withInitial(IoUtils::newDefaultCharArray);

    /**
     * A null closeable does nothing. An IOException from close goes to consumer when consumer is
     * non-null and is dropped otherwise. Only IOException is caught, so a runtime exception thrown
     * by close still propagates.
     */
    public static void closeQuietly(Closeable closeable, Consumer consumer) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ex) {
            if (consumer != null) {
                consumer.accept(ex);
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        closeQuietly(closeable, null);
    }

    public static void closeInputQuietly(InputStream input) {
        closeQuietly(input);
    }

    public static void closeOutputQuietly(OutputStream output) {
        closeQuietly(output);
    }

    /**
     * This has the same shape as closeQuietly(Closeable, Consumer), but it reports to an
     * ExceptionHandler and declares IOException to its callers.
     */
    public static void closeQuietlyHandled(Closeable closeable, ExceptionHandler handler) throws IOException {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ex) {
            if (handler != null) {
                handler.accept(ex);
            }
        }
    }

    /**
     * Returns byteArrayOutput itself. In toByteArray, this supplies the target stream that the
     * BoundedOutputStream lambda asks for.
     */
    public static OutputStream asOutputStream(ByteArrayOutput byteArrayOutput, BoundedOutputStream boundedOutput) {
        return byteArrayOutput;
    }

    public static long copy(InputStream input, OutputStream output) throws IOException {
        return copyWithBufferSize(input, output, 8192);
    }

    public static long copyWithBufferSize(InputStream input, OutputStream output, int bufferSize) throws IOException {
        return copyWithBuffer(input, output, newByteArray(bufferSize));
    }

    /**
     * Reads until read returns -1 and writes only the n bytes that each read filled, so stale
     * bytes from an earlier pass are never written. Neither stream is closed. For example, 10000
     * bytes read through an 8192 buffer in full reads arrive as 8192 then 1808, and the method
     * returns 10000.
     */
    public static long copyWithBuffer(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        Objects.requireNonNull(input, "inputStream");
        Objects.requireNonNull(output, "outputStream");

        long count;
        int n;
        for (count = 0L; -1 != (n = input.read(buffer)); count += (long) n) {
            output.write(buffer, 0, n);
        }

        return count;
    }

    // Returns -1 when more bytes were copied than an int can hold.
    public static int copyAsInt(InputStream input, OutputStream output) throws IOException {
        long count = copy(input, output);
        // 2147483647 is Integer.MAX_VALUE. A count of 2147483648 gives -1, even though all of
        // those bytes have already been written.
        if (count > 2147483647L) {
            return -1;
        }

        return (int) count;
    }

    public static byte[] newByteArray(int size) {
        return new byte[size];
    }

    public static byte[] newDefaultByteArray() {
        return newByteArray(8192);
    }

    /**
     * lengthOf and sizeOf both treat null as empty and return 0 instead of throwing.
     */
    public static int lengthOf(byte[] array) {
        return array == null ? 0 : array.length;
    }

    public static char[] newCharArray(int size) {
        return new char[size];
    }

    public static char[] newDefaultCharArray() {
        return newCharArray(8192);
    }

    public static int sizeOf(Object[] iterable) {
        return iterable == null ? 0 : iterable.length;
    }

    /**
     * Reads input to its end in memory. Streams are closed inner first: the bounded stream, then
     * outputStream. If a close fails after an earlier error, that failure is added as suppressed,
     * so the first exception is the one rethrown.
     */
    public static byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutput outputStream = new ByteArrayOutput();

        byte[] byteArray;
        try {
            // Limits the read to Integer.MAX_VALUE bytes and fails once that is exceeded.
            BoundedOutputStream boundedOutputStream = new BoundedOutputStream(Integer.MAX_VALUE, exceeded -> {
                throwTooLarge((BoundedOutputStream) exceeded);
            }, bounded -> {
                return asOutputStream(outputStream, (BoundedOutputStream) bounded);
            });

            try {
                copyAsInt(input, boundedOutputStream);
                byteArray = outputStream.toByteArray();
            } catch (Throwable throwable) {
                try {
                    boundedOutputStream.close();
                } catch (Throwable suppressed) {
                    throwable.addSuppressed(suppressed);
                }

                throw throwable;
            }

            boundedOutputStream.close();
        } catch (Throwable throwable) {
            try {
                outputStream.close();
            } catch (Throwable suppressed) {
                throwable.addSuppressed(suppressed);
            }

            throw throwable;
        }

        outputStream.close();

        return byteArray;
    }

    public static void throwTooLarge(BoundedOutputStream value) {
        // The message always states the Integer.MAX_VALUE limit, formatted with grouping
        // separators, such as 2,147,483,647 in an English locale.
        throw new IllegalArgumentException(String.format("Cannot read more than %,d into a byte array", Integer.MAX_VALUE));
    }
}
