/*
 * Encodes byte arrays to standard Base64 text with '=' padding and decodes such text back to
 * bytes. Encoding handles three bytes at a time through encodeChunk, which maps each 6-bit group
 * to a character with toBase64Char. Decoding reads four characters at a time through
 * fromBase64Char and trims the padding bytes off the output length.
 */
package app.codec;

public final class Base64Codec {
    public static final Base64Codec INSTANCE = new Base64Codec();

    public static final String encode(byte[] input) {
        StringBuffer sb = new StringBuffer();
        int i = 0;
        // Each pass emits four characters for up to three bytes, so the output length is
        // 4*ceil(n/3), and empty input gives an empty string.
        while (i < input.length) {
            for (char c : INSTANCE.encodeChunk(input, i)) {
                sb.append(c);
            }
            i += 3;
        }
        String stringBuffer = sb.toString();
        return stringBuffer;
    }

    public static final byte[] decode(String input) {
        int length = input.length() - 1;
        int padding = 0;
        // Counts the trailing '=' characters, which the output length subtracts below.
        while (length >= 0 && input.charAt(length) == '=') {
            padding++;
            length--;
        }
        // Example: "TWE=" has length 4, so 24/8 = 3, minus 1 padding character gives 2 bytes.
        byte[] output = new byte[((((input.length() * 6) / 8) - padding))];
        int ii = 0;
        int j = 0;
        // The input length must be a multiple of four, because each pass reads charAt(ii) through
        // charAt(ii+3).
        while (ii < input.length()) {
            Base64Codec base64Codec = INSTANCE;
            int uiChunk = (base64Codec.fromBase64Char(input.charAt(ii)) << 18) + (base64Codec.fromBase64Char(input.charAt(ii + 1)) << 12);
            uiChunk += base64Codec.fromBase64Char(input.charAt(ii + 2)) << 6;
            uiChunk += base64Codec.fromBase64Char(input.charAt(ii + 3));
            // Stops at output.length, so the zero bits from '=' padding never become output bytes.
            for (int i = 0; i < 3 && j + i < output.length; i++) {
                output[j + i] = (byte) ((uiChunk >> ((2 - i) * 8)) & 255);
            }
            j += 3;
            ii += 4;
        }
        return output;
    }


    public final char toBase64Char(int i) {
        // Maps 0-25 to 'A'-'Z', 26-51 to 'a'-'z', 52-61 to '0'-'9', 62 to '+' and 63 to '/';
        // negative or larger values give '?'.
        if (i >= 0) {
            if (i < 26 + 0) {
                return (char) ((i - 0) + 65);
            }
        } else {
            return '?';
        }
        if (26 <= i) {
            if (i < 52) {
                return (char) ((i - 26) + 97);
            }
        }
        if (52 <= i) {
            if (i < 62) {
                return (char) ((i - 52) + 48);
            }
        }
        if (i == 62) {
            return '+';
        }
        if (i == 63) {
            return '/';
        }
        return '?';
    }

    public final char[] encodeChunk(byte[] ubBuffer, int offset) {
        // index of the last byte in this chunk, at most 2; below 2 means the chunk is padded
        int padding = ((ubBuffer.length - offset) - 1 >= 2 ? 2 : (ubBuffer.length - offset) - 1);
        int uiChunk = 0;
        if (0 <= padding && 2 >= padding) {
            int i;
            int ii = 0;
            uiChunk = 0;
            // Packs the bytes big-endian into the low 24 bits, with the first byte in bits 16-23.
            do {
                i = ubBuffer[offset + ii] & 255;
                uiChunk += i << ((2 - ii) * 8);
                if (ii == padding) {
                    break;
                }
                ii++;
            } while (true);
        }
        char[] chars = new char[4];
        // Example: the single byte 77 gives uiChunk 77<<16, whose top two 6-bit groups are 19
        // ('T') and 16 ('Q'). The padding checks below then replace the last two characters with
        // '=', giving "TQ==".
        for (int k = 0; k < 4; k++) {
            chars[k] = toBase64Char((uiChunk >>> ((3 - k) * 6)) & 63);
        }
        if (padding < 1) {
            chars[2] = '=';
        }
        if (padding < 2) {
            chars[3] = '=';
        }
        return chars;
    }

    public final int fromBase64Char(char ubBase64Char) {
        if ('A' <= ubBase64Char && ubBase64Char < '[') {
            return ubBase64Char - 'A';
        }
        if ('a' <= ubBase64Char && ubBase64Char < '{') {
            // 'a' minus 'G' is 26, so 'a'-'z' map to 26-51, and '0'+4 is 52 for the digit range
            // below.
            return ubBase64Char - 'G';
        }
        if ('0' <= ubBase64Char && ubBase64Char < ':') {
            return ubBase64Char + 4;
        }
        if (ubBase64Char == '+') {
            return 62;
        }
        if (ubBase64Char == '/') {
            return 63;
        }
        // '=' counts as zero so padded groups still combine arithmetically, and any other
        // character gives -1.
        return ubBase64Char == '=' ? 0 : -1;
    }
}
