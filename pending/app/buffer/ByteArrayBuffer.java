/*
 * Byte buffer over the array held by RawBytes, read and written in little-endian order. Static
 * helpers compare arrays while ignoring trailing zero bytes. Instance methods read and write
 * bytes, shorts and ints at indices of the array returned by getData. Length changes go through
 * resize: truncate, ensureSize and clear use setLength, which fires onChanged, while append
 * resizes without that event.
 */
package app.buffer;

public class ByteArrayBuffer extends RawBytes {
	public ByteArrayBuffer(int length) {
        super(length);
	}
	
	public ByteArrayBuffer() {
		this(0);
	}
    /**
     * n ends one past the last nonzero byte, so {1,0,2,0,0} gives {1,0,2}; null or all-zero input
     * gives an empty array.
     */
    public static byte[] trimTrailingZeros(byte[] data) {
        if (data == null) return new byte[0];
        int n = 0;
        for (int i = 0; i < data.length; i++) {
            if (data[i] != 0) n = i + 1;
        }
        byte[] res = new byte[n];
        if (n > 0) System.arraycopy(data, 0, res, 0, n);
        return res;
    }

    /**
     * {1,0} therefore equals {1}, and null equals an all-zero array.
     */
    public static boolean equalsTrimmed(byte[] a, byte[] b) {
        if (a == b) return true;
        return arraysEqual(trimTrailingZeros(a), trimTrailingZeros(b));
    }

    public static boolean arraysEqual(byte[] a, byte[] b) {
        if (a == b) return true;
        // Null and empty arrays count as equal to each other.
        if (a == null || a.length == 0) return b == null || b.length == 0;
        if (b == null || b.length == 0) return false;
        if (a.length != b.length) return false;
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) return false;
        }
        return true;
    }

	@Override
	public String toString() {
		return "size=" + size();
	}
	
	/**
	 * Bytes 01 02 03 04 at index combine to 0x04030201.
	 */
	public final int readInt(int index) {
        byte[] data = getData();
        if (index + 4 > data.length) {
            // Недостаточно данных — возвращаем 0
            return 0;
        }

        int b0 = data[index]     & 0xFF;  // младший байт
        int b1 = data[index + 1] & 0xFF;
        int b2 = data[index + 2] & 0xFF;
        int b3 = data[index + 3] & 0xFF; // старший байт

        return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
	}

	/**
	 * A negative size becomes 0; growing pads with zero bytes because resize allocates a fresh
	 * array.
	 */
	public final void truncate(int size) {
		if (size < 0) size = 0;
		setLength(size);
	}
	public final byte[] getBytes() {
        return collectBytes();
    }
	public final void setByteAt(int index, int i) {
		setByte(index, (byte) i);
	}
	public final void setShort(int index, int sh) {
		putShort(index, (short) sh);
	}
	public final int getUnsignedShort(int index) {
		// Masking drops the sign extension, so bytes FF FF read as 65535 instead of -1.
		return getShort(index) & 0xffff;
	}

    // Метод slice для получения подмассива
    public final byte[] slice(int offset, int length) {
        byte[] data = getData();
        // System.arraycopy throws IndexOutOfBoundsException when offset plus length runs past the
        // data.
        byte[] sliced = new byte[length];
        if (length >= 0){
			System.arraycopy(data, offset, sliced, 0, length);
		}
        return sliced;
    }

	public final int size() {
        return dataLength();
    }

    public final short getShort(int index) {
        byte[] data = getData();
        return (short) ((data[index] & 0xFF) | ((data[index + 1] & 0xFF) << 8));
    }

	/**
	 * Writes the same byte order readInt reads; without four bytes of room nothing is written.
	 */
	public final void putInt(int index, int value) {
        byte[] data = getData();
        if (index + 4 > data.length) {
            // Нет места для записи — ничего не делаем
            return;
        }

        data[index + 3] = (byte) ((value >>> 24) & 0xFF); // старший байт сначала
        data[index + 2] = (byte) ((value >>> 16) & 0xFF);
        data[index + 1] = (byte) ((value >>> 8) & 0xFF);
        data[index]     = (byte) (value & 0xFF);          // младший байт последним
    }

	/**
	 * An out-of-range index yields 0, which cannot be told apart from a stored zero byte.
	 */
	public int getUnsignedByte(int index) {
		Byte b = getByteOrNull(index);
		return b == null ? 0 : b & 0xff;
	}

	/**
	 * Unlike putInt there is no room check, so index + 1 past the end throws.
	 */
	public final void putShort(int index, short value) {
        byte[] data = getData();
        data[index + 1] = (byte) ((value >>> 8) & 0xFF); // сначала старший байт
        data[index] = (byte) (value & 0xFF);            // потом младший
    }

	/**
	 * Overwrites the array in place without calling onChanged.
	 */
	public final void fill(byte b) {
        byte[] data = getData();
        for (int i = 0, len = data.length; i < len; i++) {
            data[i] = b;
        }
    }
	
	public Byte getByteOrNull(int index) {
		Byte b = null;
		if (index >= 0 && index < size()) {
			byte[] array = getData();
			b = array[index];
		}
		return b;
	}

	/**
	 * Only grows; a larger current size is left untouched.
	 */
	public final void ensureSize(int size) {
		if (size() >= size)
			return;
		truncate(size);
	}

	public final void append(byte[] bytes) {
		if (bytes != null && bytes.length != 0) {
			int offset = size();
			int length = bytes.length;
			// The event flag is false, so onChanged is not fired for appended bytes.
			resize(offset + length, false);
			System.arraycopy(bytes, 0, getData(), offset, length);
		}
	}

	// Копирует байты с позиции offset, обрезая их по концу буфера
	public final void putBytes(int offset, byte[] bytes) {
		byte[] data = getData();
		int room = data.length - offset;
		if (room <= 0)
			return;
		int length = bytes.length;
		// Copies are clipped to the room left: data length 10, offset 8 and 5 bytes copy only 2.
		System.arraycopy(bytes, 0, data, offset, length <= room ? length : room);
	}

	public final void setByte(int index, byte b) {
		getData()[index] = b;
	}

	public final void clear() {
		truncate(0);
	}
    
}
