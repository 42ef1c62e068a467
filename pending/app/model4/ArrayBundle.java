/*
 * Holds a code and two int arrays and exposes them through the IndexedData getters. The arrays are
 * stored and returned without copying, so the caller and this object share them.
 */
package app.model4;

import indexed.IndexedData;

public class ArrayBundle implements IndexedData {

    public final int code;
    public final int[] values;
    public final int[] indices;

    public ArrayBundle(int code, int[] values, int[] indices) {
        this.code = code;
        this.values = values;
        this.indices = indices;
    }

    @Override
    public int[] getIndices() {
        return this.indices;
    }

    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    public int[] getValues() {
        return this.values;
    }
}
