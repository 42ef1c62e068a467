/*
 * Formats bytes as lowercase two-digit hex.
 */
package app.util;

public abstract class HexUtils {

    public static String bytesToHexRange(byte[] b, int start, int len) {
        String stmp;
        StringBuilder sb = new StringBuilder("");
        // Null or empty input returns null. Otherwise b[start] is written unconditionally, so len
        // 0 still yields one byte.
        if (b != null && b.length > 0) {
            // Masking with 0xFF stops sign extension, so byte -1 becomes "ff" rather than
            // "ffffffff".
            stmp = Integer.toHexString(b[start] & 0xFF);
            if (stmp.length() < 2) {
                sb.append(0);
            }
            sb.append(stmp);
            // Adds a space before each later byte. For example, {0x0A, 0xFF} with start 0 and len
            // 2 gives "0a ff".
            for (int i = start + 1; i < start + len; i++) {
                sb.append(" ");
                stmp = Integer.toHexString(b[i] & 0xFF);
                if (stmp.length() < 2) {
                    sb.append(0);
                }
                sb.append(stmp);
            }
            return sb.toString();
        } else {
            return null;
        }
    }

    public static String bytesToHex(byte[] b) {
        String stmp;
        StringBuilder sb = new StringBuilder("");
        if (b != null && b.length > 0) {
            // Same formatting with no separator, so {0x0A, 0xFF} gives "0aff".
            for (int n = 0; n < b.length; n++) {
                stmp = Integer.toHexString(b[n] & 0xFF);
                if (stmp.length() < 2) {
                    sb.append(0);
                }
                sb.append(stmp);
            }
            return sb.toString();
        } else {
            return null;
        }
    }
}
