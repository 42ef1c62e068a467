/*
 * Copies one stream into another in chunks of up to 1,024,000 bytes until read returns zero or
 * less. Neither stream is closed or flushed.
 */
package app.archive.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamCopy {

	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1000 * 1024];
		int len = buffer.length;
		int read;
		while (true) {
			read = in.read(buffer, 0, len);
			if (read <= 0) {
				break;
			}
			out.write(buffer, 0, read);
		}
	}

}
