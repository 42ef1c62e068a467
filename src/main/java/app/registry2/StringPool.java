/*
 * Decodes strings lazily from a little-endian byte array whose leading 4-byte entries are offsets;
 * the utf8 flag picks the UTF-8 or UTF-16 layout. getString reads entry i, adds stringStart,
 * decodes at that position and caches the result by index, so an index is decoded once unless
 * cacheString preloads or replaces it.
 */
package app.registry2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class StringPool {
    public final Map cache;

    public final int stringCount;
    public final long stringStart;
    public final boolean utf8;
    public final ByteBuffer buffer;

    /**
     * With the zero-length buffer, any uncached getString call makes ByteBuffer.getInt throw
     * IndexOutOfBoundsException.
     */
    public StringPool() {
        this.cache = new HashMap();
        this.stringCount = 0;
        this.stringStart = 0L;
        this.buffer = ByteBuffer.allocate(0);
        this.buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.utf8 = false;
    }

    public StringPool(int stringCount, long stringStart, byte[] array, boolean utf8) {
        this.cache = new HashMap();
        this.stringCount = stringCount;
        this.stringStart = stringStart;
        this.buffer = ByteBuffer.wrap(array);
        this.buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.utf8 = utf8;
    }

    public static String decodeUtf8(byte[] array, int index) {
        if (index >= array.length) {
            // An offset past the end returns this marker text instead of throwing.
            return "STRING_DECODE_ERROR";
        }

        // skip the character count, then read the byte length (one or two bytes)
        index += sizeOfLength(array, index);

        int length = array[index++] & 0xFF;
        if (length == 0) {
            return "";
        }

        // A set high bit marks a two-byte length. With bytes 0x81 0x02, the length is (0x01 << 8)
        // | 0x02 = 258.
        if ((length & 0x80) != 0) {
            length = (length & 0x7F) << 8 | (array[index++] & 0xFF);
        }

        byte[] bytes = Arrays.copyOfRange(array, index, index + length);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static int sizeOfLength(byte[] array, int index) {
        int length = array[index];
        return (length & 0x80) == 0 ? 1 : 2;
    }

    public static String decodeUtf16(byte[] array, int index) {
        int length = array.length;
        int half = index + wideLengthSize(array, index);
        int start = half;

        // read two-byte units until a zero terminator or the end of the data
        while (half + 1 < length) {
            if (array[half] == 0 && array[half + 1] == 0) {
                break;
            }

            half += 2;
        }

        // The copy stops before the terminator, and a trailing odd byte is dropped because the
        // loop needs two bytes per unit.
        byte[] bytes = Arrays.copyOfRange(array, start, half);
        return new String(bytes, StandardCharsets.UTF_16LE);
    }

    public static int wideLengthSize(byte[] array, int index) {
        // This reads the second byte, the high byte of the first little-endian 16-bit unit, so a
        // set bit 15 means a 4-byte length prefix.
        int length = array[index + 1] & 0xFF;
        return (length & 0x80) == 0 ? 2 : 4;
    }

    public void cacheString(int index, String value) {
        cache.put(index, value);
    }

    public String getString(int i) {
        String cached = (String)cache.get(i);
        if (cached != null) {
            return cached;
        }

        // The offset entry is a little-endian int at i * 4, taken relative to stringStart.
        long offset = stringStart + (long)buffer.getInt((i * 4));
        String value;
        if (utf8) {
            value = decodeUtf8(buffer.array(), (int)offset);
        } else {
            value = decodeUtf16(buffer.array(), (int)offset);
        }

        cache.put(i, value);
        return value;
    }

    public int getStringCount() {
        return stringCount;
    }
}
