/*
 * Formats numbers as lowercase hexadecimal, zero-padded on the left to a minimum width.
 * toPrefixedHex does all the formatting; the other helpers first mask the value to its unsigned
 * size, and most of them add a 0x prefix.
 */
package app.settings;

public abstract class HexFormat {
    public static String byteToHex(byte b) {
        // Masking with 255 stops sign extension, so byte -1 prints as 0xff instead of sixteen hex
        // digits.
        return HexFormat.toPaddedHex((long) (b & 255), 2);
    }

    public static String shortToHex(short s) {
        return HexFormat.toPaddedHex((long) (s & 65535), 4);
    }

    public static String intToHex(int n) {
        return HexFormat.toPaddedIntHex(n, 8);
    }

    public static String toHex(long n) {
        // No masking here, so a negative long prints all sixteen digits; for example -1 gives
        // 0xffffffffffffffff.
        return HexFormat.toPaddedHex(n, 8);
    }

    public static String toUnsignedHex(int n) {
        // Unlike intToHex, this adds no 0x prefix.
        return HexFormat.toPrefixedHex(null, (long) n & 4294967295L, 8);
    }

    public static String toPrefixedHex(String prefix, long n, int width) {
        int hexLen = 0;
        StringBuilder buf = new StringBuilder();
        if (prefix != null) {
            buf.append(prefix);
        }
        String hex = Long.toHexString(n);
        // The width is a minimum and never truncates, because a negative zCount adds no zeros; for
        // example 31 with width 4 gives 001f.
        int zCount = width - hex.length();
        while (hexLen < zCount) {
            buf.append("0");
            ++hexLen;
        }
        buf.append(hex);
        return buf.toString();
    }

    public static String toPaddedIntHex(int value, int width) {
        return HexFormat.toPaddedHex((long) value & 4294967295L, width);
    }

    public static String toPrefixedIntHex(String prefix, int n) {
        return HexFormat.toPrefixedHex(prefix, (long) n & 4294967295L, 8);
    }

    public static String toPaddedHex(long n, int width) {
        return HexFormat.toPrefixedHex("0x", n, width);
    }

}
