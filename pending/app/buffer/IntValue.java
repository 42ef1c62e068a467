package app.buffer;

import app.settings.HexFormat;

public class IntValue extends RawBytes implements IntAccessor {
    public IntValue() {
		super(4);
	}

	public IntValue(int val) {
        this();
		setValue(val);
    }
	// Метод, читающий 4 байта из массива и формирующий int (little-endian)
    public final int readFromBytes() {
        byte[] data = getData();
        int b0 = data[0] & 0xFF;        // младший байт
        int b1 = data[1] & 0xFF;
        int b2 = data[2] & 0xFF;
        int b3 = data[3] & 0xFF;        // старший байт

        return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
    }

	@Override
    public void onChanged() {
        value = readFromBytes();
    }

	public int value;
	@Override
    public int get() {
		return value;
	}
	
	// Метод, записывающий int value в массив data (4 байта, little-endian)
    @Override
	public void setValue(int value) {
        // An equal value returns early, so the bytes are rewritten only on change.
        if (value == this.value)
            return;
        this.value = value;
        byte[] data = getData();
        data[3] = (byte) ((value >>> 24) & 0xFF); // старший байт
        data[2] = (byte) ((value >>> 16) & 0xFF);
        data[1] = (byte) ((value >>> 8) & 0xFF);
        data[0] = (byte) (value & 0xFF);          // младший байт
    }

    @Override
    public String toString() {
        return String.valueOf(get());
    }


    public String formatHex() {
        return HexFormat.intToHex(get());
    }
}
