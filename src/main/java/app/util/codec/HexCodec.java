/*
 * Renders bytes as lowercase hex text, two characters per byte, high nibble first.
 */
package app.util.codec;

public abstract class HexCodec {

    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String encodeHex(byte[] bytes, int offset, int length) {
        StringBuilder sb = new StringBuilder(length * 2);
        for (int index = 0; index < length; index++) {
            byte b = bytes[offset + index];
            // Shift and mask pick each nibble even for negative bytes: 0xA7 yields 'a' then '7'.
            sb.append(HEX_DIGITS[(b >>> 4) & 15]);
            sb.append(HEX_DIGITS[b & 15]);
        }
        return sb.toString();
    }

    public static String toHex(byte[] bytes) {
        return encodeHex(bytes, 0, bytes.length);
    }
}
