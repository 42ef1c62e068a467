package app.buffer;

import app.api.ByteStream;
import java.nio.charset.StandardCharsets;

/**
 * FixedUtf16String — блок фиксированной длины, в котором хранится UTF-16LE строка.
 */
public class FixedUtf16String extends Property {
    public final int size;
    
    public FixedUtf16String(int size) {
        // The flag passed to super marks this content as UTF-16.
        super(true);
        this.size = size;
        setLength(size);
    }

    /**
     * Находит конец строки в массиве байт: чётный индекс начала нулевого символа в первой
     * серии из четырёх нулевых байт подряд, либо в серии нулевых байт (от двух),
     * которой заканчивается массив.
     *
     * @param data массив байт, в котором лежат данные UTF-16LE
     * @return индекс конца строки; если такой серии нет — длина массива data.length.
     */
    public static int findStringEnd(byte[] data) {
        // For example, 41 00 00 00 00 returns 2, which decodes to "A".
        int length = data.length;
        boolean inZeros = false;
        int start = 0;
        for (int i = 1; i < length; i++) {
            int prev = i - 1;
            if (data[prev] == 0 && data[i] == 0) {
                if (!inZeros) {
                    inZeros = true;
                    start = i;
                } else if (start < prev) {
                    return start & ~1;
                }
            } else {
                inZeros = false;
            }
        }
        // Without a trailing zero run, the whole array is treated as text.
        if (!inZeros)
            return length;
        return start & ~1;
    }

    /**
     * Извлекает строку UTF-16LE до конца, найденного findStringEnd.
     *
     * @param data  массив байт, где хранится UTF-16LE строка
     * @return строка или null, если данных нет
     */
    public static String decodeUtf16(byte[] data) {
        // Returns null when isEmpty reports no data, instead of an empty string.
        if (isEmpty(data))
            return null;
        int endIndex = findStringEnd(data);
        // Преобразуем от 0 до endIndex в String
        return new String(data, 0, endIndex, StandardCharsets.UTF_16LE);
    }

    @Override
    public String getText() {
        return decodeUtf16(getData());
    }

    @Override
    public SpanList getSpanList() {
        return null;
    }

    @Override
    public byte[] encode(String s) {
        byte[] data;
        if (s == null) {
            data = new byte[size];
        } else {
            byte[] bytes = toUtf16Bytes(s);
            data = new byte[size];
            // Shorter text is zero-padded. Longer text is cut at size bytes, which can split a
            // character. Null encodes as all zeros.
            System.arraycopy(bytes, 0, data, 0, bytes.length > size ? size : bytes.length);
        }
        return data;
    }

    @Override
    public int getEncodedSize(ByteStream byteStream) {
        // Always the fixed size, whatever the content.
        return size;
    }

}
