/*
 * Base tree node whose content is a byte array. Static helpers read and write little-endian
 * shorts, ints, longs and single bits at offsets in any array. setData, resize, readFrom and
 * propagateData replace or refill the array and then call the onChanged hook, which subclasses
 * override to refresh cached decoded values. A disabled node reports zero total size and null
 * collected bytes.
 */
package app.buffer;

import app.api.ByteStream;
import app.tree.Node;
import app.tree.OccurrenceCounter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class RawBytes extends Node {
    public byte[] data;

    public RawBytes(int length) {
        data = new byte[length];
    }

    /**
     * Fewer than eight bytes of room means nothing is written; the low byte goes first, so 0x0102
     * writes 02 01 followed by six zeros.
     */
    public static void putLong(byte[] array, int offset, long value) {
        if (offset + 8 > array.length) {
            return;
        }
        for (int i = offset, end = offset + 8; i < end; i++) {
            array[i] = (byte) (value & 0xFF);
            value >>>= 8;
        }
    }

    // Метод для чтения long из массива, начиная с offset, предполагаем little endian
    public static long getLong(byte[] array, int offset) {
        if (offset + 8 > array.length) {
            return 0L;
        }
        long value = 0;
        // Walks from the highest byte down, shifting each earlier byte left, which undoes
        // putLong's order.
        for (int i = offset + 7; i >= offset; i--) {
            value = (value << 8) | (array[i] & 0xFF);
        }
        return value;
    }

    public static void setBit(byte[] array, int offset, int bit, boolean value) {
        int m = 1 << bit;
        int v = 0;
        if (value)
            v = m;
        // The bit is cleared and then ORed back: 0b1010 with bit 1 set false becomes 0b1000.
        array[offset] = (byte) (((array[offset]& 0xFF) & (~ m) ) | v);
    }

    public static void writeIntLE(byte[] array, int offset, int value) {
        if (offset + Integer.BYTES > array.length) {
            // Нет места для записи — ничего не делаем
            return;
        }

        array[offset + 3] = (byte) ((value >>> 24) & 0xFF); // старший байт сначала
        array[offset + 2] = (byte) ((value >>> 16) & 0xFF);
        array[offset + 1] = (byte) ((value >>> 8) & 0xFF);
        array[offset]     = (byte) (value & 0xFF);          // младший байт последним
    }

    public static int readIntLE(byte[] array, int offset) {
        if (offset + 4 > array.length) {
            // Недостаточно данных — возвращаем 0
            return 0;
        }

        int b0 = array[offset]     & 0xFF;  // младший байт
        int b1 = array[offset + 1] & 0xFF;
        int b2 = array[offset + 2] & 0xFF;
        int b3 = array[offset + 3] & 0xFF; // старший байт

        return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
    }

    /**
     * No bounds check; an offset within one byte of the end throws.
     */
    public static short readShortLE(byte[] array, int offset) {
        return (short) ((array[offset] & 0xFF) | ((array[offset + 1] & 0xFF) << 8));

    }
    public static void writeShortLE(byte[] array, int offset, short s) {
        array[offset + 1] = (byte) ((s >>> 8) & 0xFF); // сначала старший байт
        array[offset] = (byte) (s & 0xFF);            // потом младший
    }

    public static boolean getBit(byte[] array, int offset, int bit) {
        // The mask keeps bit 7 of a negative byte readable.
        int v = ((int) array[offset]) & 0xff;
        int x = (v >> bit) & 1;
        return x == 1;
    }

    /**
     * Null becomes an empty array, and passing the current array is a no-op that skips onChanged.
     */
    public void setData(byte[] data) {
        if (data == null)
            data = new byte[0];
        if (data == this.data)
            return;
        this.data = data;
        onChanged();
    }

    public int dataLength() {
        return data.length;
    }

    /**
     * Once the target is found, later nodes add nothing; otherwise this node's total size is added
     * to the counter.
     */
    @Override
    public void search(OccurrenceCounter oc) {
        if (oc.found)
            return;
        if (oc.target == this) {
            oc.found = true;
            return;
        }
        oc.addCount(totalSize());
    }

    @Override
    public int writeContent(OutputStream out) {
        try {
            out.write(getData());
            return dataLength();
        } catch (IOException e) {
            // The IOException is rethrown unchecked, since writeContent declares no checked
            // exceptions.
            throw sneakyThrow(e);
        }
    }

    public final void resize(int length, boolean event) {
        if (length < 0)
            length = 0;
        byte[] d = data;
        int len = d.length;
        if (length == len)
            return;
        // The new array is zero-filled and keeps the shorter of the two lengths: 4 bytes resized
        // to 6 keep all four plus two zeros.
        byte[] temp = new byte[length];
        int size = length < len ? length : len;
        System.arraycopy(d, 0, temp, 0, size);
        data = temp;
        if (event)
            onChanged();
    }

    public byte[] getData() {
        return data;
    }

    /**
     * onChanged runs after the stream transfer so cached values match the bytes.
     */
    @Override
    public void propagateData(ByteStream stream) {
        stream.writeBytes(getData());
        onChanged();
    }

    /**
     * Empty hook; subclasses decode their cached value here.
     */
    public void onChanged() {

    }

    public int readFrom(InputStream in) throws IOException {
        byte[] array = getData();
        int offset = 0;
        if (array != null && array.length != 0) {
            int length = array.length;
            int read = length;
            // InputStream.read may return fewer bytes than asked, so the loop continues until the
            // array is full or a read returns -1 or 0; the returned offset is the count actually
            // read.
            while (length > 0 && read > 0) {
                read = in.read(array, offset, length);
                if (read < 0)
                    break;
                length -= read;
                offset += read;
            }
            onChanged();
            super.detach();
            return offset;
        }
        return 0;
    }

    public final void setLength(int length) {
        resize(length, true);
    }

    @Override
    public byte[] collectBytes() {
        if (isDisabled())
            return null;
        return getData();
    }

    @Override
    public int totalSize() {
        if (isDisabled())
            return 0;
        return getData().length;
    }

    // Пробрасывает проверяемое исключение без объявления в сигнатуре
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
