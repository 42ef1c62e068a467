/*
 * Decodes unsigned and signed LEB128 values, seven bits per byte, low group first, reading at most
 * five bytes and throwing FormatException if the fifth still has its continuation bit.
 */
package dex.io;

import app.error.FormatException;
import app.parse2.ByteReader;

public abstract class Leb128 {
  public static int readUnsignedLeb128(final ByteReader in) {
    int result = 0;
    int cur;
    int count = 0;
    do {
      cur = in.readByte();
      // Bytes E5 8E 26 give 0x65 + (0x0E << 7) + (0x26 << 14) = 624485.
      result |= (cur & 0x7f) << (count * 7);
      count++;
    } while (((cur & 0x80) == 0x80) && count < 5);
    if ((cur & 0x80) == 0x80)throw new FormatException("Invalid LEB128 sequence");
    return result;
  }
  public static int readSignedLeb128(final ByteReader in) {
    int result = 0;
    int cur;
    int count = 0;
    int signBits = -1;
    do {
      cur = in.readByte();
      result |= (cur & 0x7f) << (count * 7);
      signBits <<= 7;
      count++;
    } while (((cur & 0x80) == 0x80) && count < 5);
    if ((cur & 0x80) == 0x80)throw new FormatException("Invalid LEB128 sequence");
    // Sign-extends when the top bit read is set: byte 0x7F leaves signBits at -128, and 0x40 is
    // set, so the result becomes -1.
    if ((signBits >> 1 & result) != 0)result |= signBits;
    return result;
  }
}
