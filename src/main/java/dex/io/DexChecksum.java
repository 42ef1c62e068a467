/*
 * Checks a dex file's stored Adler-32 sum, a little-endian int at bytes 8 to 11, against the
 * Adler-32 of every byte from offset 12 on, throwing FormatException on mismatch or input under 12
 * bytes.
 */
package dex.io;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.Adler32;

import app.serial.FormatException;

public abstract class  DexChecksum {
  public static void verifyChecksum(final byte[] data) {
    final int fileSize = data.length;
    if (fileSize < 12)throw new FormatException("Dex file truncated, length: " + fileSize);
    final ByteBuffer wrap = ByteBuffer.wrap(data, 8, 4).order(ByteOrder.LITTLE_ENDIAN);
    final int i = wrap.getInt();
    final Adler32 adler32 = new Adler32();
    adler32.update(data, 12, fileSize - 12);
    // The cast keeps the low 32 bits, comparable with the signed stored int.
    final int actualChecksum = (int) adler32.getValue();
    if (i != actualChecksum)
      throw new FormatException(
          String.format("Bad checksum: 0x%08x, expected: 0x%08x", actualChecksum, i));
  }
}
