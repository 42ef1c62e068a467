/*
 * Wraps a value bundle as an int list with index-based get and set. It can also copy the current
 * contents into a new int array of the same size.
 */
package app.registry;

import app.buffer.ValueBundle;

public class IntList extends ValueBundle {

    public int getAt(int idx) {
        return super.get(idx);
    }

    public void setAt(int idx, int value) {
        super.set(idx, value);

    }

    public int[] toIntArray() {
        int size = size();
        int[] arr = new int[size];
        for (int i = 0; i < size; i++) {
            arr[i] = getAt(i);
        }
        return arr;
    }
}
