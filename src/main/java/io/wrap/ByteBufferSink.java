package io.wrap;

import java.io.IOException;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

import com.android.apksig.util.DataSink;

/**
 * A sink that writes data to a ByteBuffer.
 *
 * @see ByteBuffer
 * @see DataSink
 */
public class ByteBufferSink implements DataSink {
    /**
     * The wrapped ByteBuffer.
     */
    public final ByteBuffer buffer;

    /**
     * Creates a new sink wrapping the given ByteBuffer.
     *
     * @param buffer the buffer to write to
     */
    public ByteBufferSink(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Writes bytes to the buffer.
     *
     * @param source the source byte array
     * @param offset the start offset in the source array
     * @param length the number of bytes to write
     * @throws IOException if the buffer does not have sufficient remaining capacity
     */
    @Override
    public void consume(
            byte[] source,
            int offset,
            int length
    ) throws IOException {
        try {
            buffer.put(source, offset, length);
        } catch (BufferOverflowException e) {
            throw new IOException(
                    "Insufficient space in output buffer for " + length + " bytes",
                    e
            );
        }
    }

    /**
     * Writes bytes from a ByteBuffer to this buffer.
     *
     * @param source the source ByteBuffer
     * @throws IOException if this buffer does not have sufficient remaining capacity
     */
    @Override
    public void consume(ByteBuffer source) throws IOException {
        final int remaining = source.remaining();
        try {
            buffer.put(source);
        } catch (BufferOverflowException e) {
            throw new IOException(
                    "Insufficient space in output buffer for " + remaining + " bytes",
                    e
            );
        }
    }

}
