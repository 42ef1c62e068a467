package data.io;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DataInputReader extends DataInputWrapper {
    public DataInputReader(InputStream inputStream) {
        // Wrapping in DataInputStream means multi-byte values are read big-endian.
        this((DataInput) new DataInputStream(inputStream));
    }

    public DataInputReader(DataInput dataInput) {
        super(dataInput);
    }

    /**
     * A negative count throws NegativeArraySizeException; zero returns an empty array without
     * reading.
     */
    public int[] readIntArray(int i) throws IOException {
        int[] values = new int[i];
        for (int index = 0; index < i; index++) {
            values[index] = readInt();
        }
        return values;
    }

    // Keeps skipping until i bytes are skipped or the input makes no progress
    @Override
    public final int skipBytes(int i) throws IOException {
        // The result can be less than i when input ends early, and is 0 when i is zero or
        // negative.
        int skipped = 0;
        while (skipped < i) {
            int skipBytes = super.skipBytes(i - skipped);
            // Stopping on zero progress keeps the loop from spinning forever at end of input.
            if (skipBytes <= 0) {
                break;
            }
            skipped += skipBytes;
        }
        return skipped;
    }
}
