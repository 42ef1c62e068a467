/*
 * Encodes each byte as two lowercase hex digits, high nibble first, written to a stream. The
 * constructor also fills a 128-entry reverse table that maps digit characters of either case to 0
 * to 15 and everything else to -1. The encode method does not use that table.
 */
package codec.hex;

import java.io.IOException;
import java.io.OutputStream;

public class HexEncoder implements Encoder {
	public final byte[] digits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
			'f' };
	public final byte[] decodeTable = new byte[128];

	public HexEncoder() {
		initDecodeTable();
	}

	public void initDecodeTable() {
		for (int i = 0; i < decodeTable.length; i++) {
			decodeTable[i] = (byte) -1;
		}

		for (int i = 0; i < digits.length; i++) {
			decodeTable[digits[i]] = (byte) i;
		}

		// Uppercase letters reuse the values already stored for the lowercase ones.
		decodeTable['A'] = decodeTable['a'];
		decodeTable['B'] = decodeTable['b'];
		decodeTable['C'] = decodeTable['c'];
		decodeTable['D'] = decodeTable['d'];
		decodeTable['E'] = decodeTable['e'];
		decodeTable['F'] = decodeTable['f'];
	}

	/*
	 * @see codec.hex.Encoder#encode(byte[], int, int, java.io.OutputStream)
	 */
	@Override
	public int encode(byte[] data, int off, int length, OutputStream out) throws IOException {
		for (int i = off; i < (off + length); i++) {
			// Masking gives 0 to 255, so byte -1 becomes 255 and encodes as "ff". Byte 0x3C gives
			// 3 from the high nibble and 12 from the low one, which encodes as "3c".
			int v = data[i] & 0xff;

			out.write(digits[(v >>> 4)]);
			out.write(digits[v & 0xf]);
		}

		// Two output bytes are written for each input byte.
		return length * 2;
	}
}
