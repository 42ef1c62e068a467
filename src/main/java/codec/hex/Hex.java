/*
 * Static hex-encoding helpers that run the shared HexEncoder into an in-memory buffer and return
 * the bytes, or those bytes read as US-ASCII text. The whole-array forms pass offset 0 and the
 * array length.
 */
package codec.hex;

import java.io.ByteArrayOutputStream;

import java.nio.charset.StandardCharsets;

public abstract class Hex {

	public static final Encoder encoder = new HexEncoder();

	public static byte[] encode(byte[] data, int off, int length) {
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();
		try {
			encoder.encode(data, off, length, bOut);
		} catch (Exception e) {
			// Checked I/O failures are rethrown as the unchecked HexException with the original
			// kept as cause, so callers need no throws clause.
			throw new HexException("exception encoding Hex string: " + e.getMessage(), e);
		}
		return bOut.toByteArray();
	}

	public static String encodeToString(byte[] data, int off, int length) {
		return new String(encode(data, off, length), StandardCharsets.US_ASCII);
	}

	public static byte[] encode(byte[] data) {
		return encode(data, 0, data.length);
	}

	public static String encodeToString(byte[] data) {
		return encodeToString(data, 0, data.length);
	}
}
