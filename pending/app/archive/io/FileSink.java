/*
 * Writes to a file that the constructor first empties, through a lazily opened write channel.
 * ensureFile runs before any channel exists, so every sink starts from a fresh zero-length file.
 * openChannel creates the channel that getReader, position2 and copyFrom share. close and isOpen
 * only look at that channel, so a sink never written to reports closed.
 */
package app.archive.io;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;

public abstract class FileSink extends BaseChannel {

	public FileChannel channel;
	public FileReaderChannel reader;
	public final File file;

	public FileSink(File file) {
		ensureFile(file);
		this.file = file;
	}

	/**
	 * Rejects a directory, creates missing parent directories, and deletes and recreates an
	 * existing file so that it starts empty.
	 */
	public static void ensureFile(File file) {
		try {
			if (file.isDirectory()) {
				throw new IOException("Not file: " + file);
			}
			File parent = file.getParentFile();
			if (parent != null) {
				if (!parent.exists()) {
					parent.mkdirs();
				}
			}
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	public File getFile() {
		return file;
	}

	/**
	 * Returns the write position, opening the channel if it is not yet open.
	 */
	public long position2() {
		try {
			return openChannel().position();
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Caches the reader so later calls share one wrapper around the same write channel.
	 */
	public FileReaderChannel getReader() {
		FileReaderChannel r = reader;
		if (r == null) {
			r = new FileReaderChannel(openChannel());
			reader = r;
		}
		return r;
	}

	@Override
	public void close() {
		try {
			FileChannel ch = channel;
			if (ch != null) {
				ch.close();
			}
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public boolean isOpen() {
		FileChannel ch = channel;
		if (ch != null) {
			return ch.isOpen();
		}
		return false;
	}

	public java.nio.channels.FileChannel openChannel() {
		try {
			FileChannel c = channel;
			if (c != null) {
				return c;
			}
			synchronized (this) {
				c = FileChannel.open(file.toPath(), java.nio.file.StandardOpenOption.WRITE);
				channel = c;
				return c;
			}
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * transferFrom does not move the destination's position, so the position is advanced by the
	 * bytes actually moved. For example, at position 200 with 50 bytes moved it becomes 250. This
	 * can be fewer than dataLength.
	 */
	public void copyFrom(FileChannel dataChannel, long dataLength) throws IOException {
		FileChannel dest = openChannel();
		long pos = dest.position();
		long moved = dest.transferFrom(dataChannel, pos, dataLength);
		pos += moved;
		dest.position(pos);
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
