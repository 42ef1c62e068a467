/*
 * Reads at most length bytes from a FileChannel, starting at its current position, through a byte
 * buffer. bufferPos and bufferLimit bound the unread buffered bytes, and bytesRead counts the
 * bytes handed out. Each read path drains the buffer first and refills it from the channel, which
 * is shared, so reading moves its position. mark and reset work by seeking the channel.
 */
package app.archive.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class ChannelRangeInputStream extends InputStream {

	public final long length;
	public long bytesRead;
	public final FileChannel channel;

	public int bufferPos;
	public int bufferLimit;
	public final byte[] buffer;
	public long markPos;
	private long markBytesRead;

	public ChannelRangeInputStream(FileChannel channel, long len) throws IOException {
		this(channel, len, 100 * 1024);
	}

	/**
	 * The buffer is capped at the range length, so a 300-byte range gets a 300-byte buffer. Equal
	 * limit and position make it start empty, and markPos starts at the range start so that reset
	 * without mark rewinds there.
	 */
	public ChannelRangeInputStream(FileChannel channel, long len, int buffer) throws IOException {
		this.channel = channel;
		this.length = len;
		buffer = len < buffer ? (int) len : buffer;
		this.buffer = new byte[buffer];
		bufferLimit = bufferPos = buffer;
		markPos = channel.position();
	}

	@Override
	public int read(byte[] buff) throws IOException {
		return read(buff, 0, buff.length);
	}

	@Override
	public int read(byte[] buff, int off, int len) throws IOException {
		if (isAtEnd()) {
			return -1;
		}
		if (len == 0) {
			return 0;
		}
		// If nothing arrives, the channel has ended before length, so the method reports end of
		// stream.
		fillBuffer();
		int n = readBuffered(buff, off, len);
		if (n == 0) {
			return -1;
		}
		len -= n;
		off += n;
		// Keeps refilling until the request is met or the range is used up. It stops early when
		// the channel yields nothing.
		while (len > 0 && !isAtEnd()) {
			fillBuffer();
			int r = readBuffered(buff, off, len);
			if (r == 0) {
				break;
			}
			n += r;
			len -= r;
			off += r;
		}
		return n;
	}

	@Override
	public int read() throws IOException {
		byte[] b = new byte[1];
		int v = read(b);
		if (v < 0) {
			return v;
		}
		// Masking maps the signed byte to 0..255, so -1 only ever means end of stream.
		return b[0] & 255;
	}

	public final boolean isAtEnd() {
		return bytesRead >= length;
	}

	@Override
	public int available() {
		return (int) (length - bytesRead);
	}

	public final int readBuffered(byte[] buff, int off, int len) {
		int bufferAvailable = bufferLimit - bufferPos;
		if (bufferAvailable == 0) {
			return 0;
		}
		if (len > bufferAvailable) {
			len = bufferAvailable;
		}
		System.arraycopy(buffer, bufferPos, buff, off, len);
		bufferPos += len;
		bytesRead += len;
		return len;
	}

	/**
	 * Consumes up to len buffered bytes without copying them, and counts them as read.
	 */
	public final int skipBuffered(int len) {
		int bufferAvailable = bufferLimit - bufferPos;
		if (bufferAvailable <= len) {
			len = bufferAvailable;
		}
		bufferPos += len;
		bytesRead += len;
		return len;
	}

	@Override
	public synchronized void mark(int readlimit) {
		try {
			markPos = channel.position() - (bufferLimit - bufferPos);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		markBytesRead = bytesRead;
	}

	@Override
	public boolean markSupported() {
		return true;
	}

	/**
	 * Drops buffered bytes and restores the count taken at the mark, then returns to markPos.
	 */
	@Override
	public void reset() throws IOException {
		bytesRead = markBytesRead;
		bufferPos = bufferLimit;
		channel.position(markPos);
	}

	@Override
	public long skip(long max) throws IOException {

		if (max <= 0) {
			return max;
		}

		// Skips from the buffer first. If bytes remain, the buffer is empty, so the rest is
		// skipped by moving the channel, capped at the range. For example, with length 1000, 100
		// bytes buffered and max 500, 100 are skipped from the buffer and 400 by moving the
		// channel, and 500 is returned.
		long left = max - skipBuffered((int) Math.min(max, Integer.MAX_VALUE));
		if (left == 0) {
			return max;
		}

		long available = length - bytesRead;
		if (available > left) {
			available = left;
		}

		bytesRead += available;
		channel.position(channel.position() + available);
		left -= available;

		return max - left;
	}

	/**
	 * Refills only once the buffer is drained, and never asks for more than the range has left. A
	 * -1 from the channel sets the limit to 0, so readBuffered returns 0.
	 */
	public final void fillBuffer() throws IOException {
		byte[] buff = buffer;
		int off, len;
		if (bufferPos < bufferLimit) {
			return;
		}
		off = 0;
		len = buff.length;
		long left = length - bytesRead;
		if (len > left) {
			len = (int) left;
		}
		ByteBuffer bb = ByteBuffer.wrap(buff, off, len);
		int got = channel.read(bb);
		bufferLimit = got < 0 ? 0 : got;
		bufferPos = 0;
	}

	@Override
	public String toString() {
		return bytesRead + " / " + length;
	}

	@Override
	public long transferTo(OutputStream out) throws IOException {
		if (isAtEnd()) {
			return 0;
		}
		long transfered = 0;
		while (!isAtEnd()) {
			fillBuffer();
			int buffered = bufferLimit - bufferPos;
			if (buffered <= 0) {
				break;
			}
			out.write(buffer, bufferPos, buffered);
			bufferPos += buffered;
			bytesRead += buffered;
			transfered += buffered;
		}
		return transfered;
	}

}
