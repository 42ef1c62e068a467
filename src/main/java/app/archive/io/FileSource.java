/*
 * Reads a file through one lazily opened read channel that readTail and openRange share, so each
 * call repositions it. openRange closes the previous range stream first, so at most one stream is
 * tracked. close releases the stream and then the channel, and a later call reopens the channel.
 * length comes from the file itself, so it needs no open channel.
 */
package app.archive.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class FileSource extends RangeReader {

	public FileChannel channel;
	public InputStream stream;
	public final File file;

	public FileSource(File file) {
		this.file = file;
	}

	@Override
	public byte[] readTail(int maxBytes) {
		try {
			long lengthLong = length();
			if (maxBytes > lengthLong) {
				maxBytes = (int) lengthLong;
			}
			long offset = lengthLong - maxBytes;
			FileChannel c = openChannel();
			c.position(offset);
			ByteBuffer bb = ByteBuffer.allocate(maxBytes);
			c.read(bb);
			byte[] data = bb.array();
			return data;
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	public java.nio.channels.FileChannel openChannel() throws IOException {
		FileChannel c = channel;
		if (c != null) {
			return c;
		}
		// Reading the field again under the lock stops two threads from both opening a channel.
		synchronized (this) {
			c = channel;
			if (c != null) {
				return c;
			}
			c = FileChannel.open(file.toPath(),
					java.nio.file.StandardOpenOption.READ);
			channel = c;
			return c;
		}
	}

	public final void closeStream() {
		// Clearing the field after a successful close makes repeated calls do nothing. If close
		// throws, the stream stays set.
		if (stream == null) {
			return;
		}
		try {
			stream.close();
			stream = null;
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public void close() {
		// The stream reads from the channel, so the stream is closed first.
		closeStream();
		closeChannel();
	}

	public File getFile() {
		return file;
	}

	@Override
	public boolean isOpen() {
		FileChannel c = channel;
		if (c == null) {
			return false;
		}
		synchronized (this) {
			return c.isOpen();
		}
	}

	@Override
	public long length() {
		return file.length();
	}

	public final void closeChannel() {
		FileChannel c = channel;
		if (c == null) {
			return;
		}
		synchronized (this) {
			try {
				c.close();
				channel = null;
			} catch (IOException e) {
				throw sneakyThrow(e);
			}
		}
	}

	@Override
	public String toString() {
		return "File: " + file;
	}

	@Override
	public InputStream openRange(long offset, long length) {
		try {
			closeStream();
			FileChannel c = openChannel();
			c.position(offset);
			this.stream = new ChannelRangeInputStream(c, length);
			return stream;
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
