/*
 * Eight-byte long stored little-endian; value caches the decoded number, refreshed by onChanged
 * and written back by setValue.
 */
package app.buffer;

public class LongValue extends RawBytes {
    public LongValue() {
        super(8);
    }

    public long value;

    @Override
    public String toString() {
        return String.valueOf(getValue());
    }

    public long getValue() {
        return value;
    }

    @Override
    public void onChanged() {
        value = getLong(getData(), 0);
    }

    public void setValue(long v) {
        if (v == value)
            return;
        this.value = v;
        putLong(getData(), 0, value);
    }
}
