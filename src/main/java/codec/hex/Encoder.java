package codec.hex;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Contract for writing data[off, off+length) to a stream as hex.
 */
public interface Encoder {

	/**
	 * encode the input data producing a Hex output stream.
	 *
	 * @return the number of bytes produced.
	 */
	public int encode(byte[] data, int off, int length, OutputStream out) throws IOException;
}
