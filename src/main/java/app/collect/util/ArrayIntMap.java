/*
 * Maps int keys to int values with two parallel arrays kept in ascending key order, where only the
 * first size slots are live. Lookups and inserts use binarySearch. put appends directly when the
 * key exceeds the last one and otherwise falls back to insertSorted, which overwrites an existing
 * key or shifts the tail to make room.
 */
package app.collect.util;

public class ArrayIntMap {

    public int[] keys;
    public int[] values;
    public int size;

    public ArrayIntMap(int initialSize) {
        this.keys = new int[initialSize];
        this.values = new int[initialSize];
        this.size = 0;
    }

    /*
     * Binary search over a[index, index + count). Returns the position of the
     * key, or -(insertion point) - 1 if the key is not present.
     */
    public static int binarySearch(int[] a, int index, int count, int key) {
        int low = index - 1;
        int high = index + count;
        // The loop keeps a[low] < key <= a[high], treating index - 1 and index + count as
        // sentinels that are never read; for keys {2, 5, 9} and key 6 it ends with low = 1 and
        // high = 2, and since 9 != 6 it returns -3.
        while (high - low > 1) {
            int middle = (high + low) / 2;
            if (a[middle] < key) {
                low = middle;
            } else {
                high = middle;
            }
        }
        if (high == index + count) {
            return -(index + count) - 1;
        }
        if (a[high] == key) {
            return high;
        } else {
            return -high - 1;
        }
    }

    public void insertSorted(int key, int value) {
        int index = binarySearch(this.keys, 0, this.size, key);
        if (index >= 0) {
            this.values[index] = value;
        } else {
            int i = -index - 1;
            // grow the arrays if full, then shift the tail
            if (size >= keys.length) {
                // Doubling with a floor of size + 1 means a map created with capacity 0 grows to
                // 1, then 2, 4 and so on.
                int[] newKeys = new int[Math.max(1 + size, 2 * keys.length)];
                int[] newVals = new int[Math.max(1 + size, 2 * keys.length)];
                System.arraycopy(keys, 0, newKeys, 0, keys.length);
                System.arraycopy(values, 0, newVals, 0, values.length);
                keys = newKeys;
                values = newVals;
            }
            if (size - i != 0) {
                System.arraycopy(keys, i, keys, i + 1, size - i);
                System.arraycopy(values, i, values, i + 1, size - i);
            }
            keys[i] = key;
            values[i] = value;
            size++;
        }
    }

    public void put(int key, int value) {
        // A strictly greater key can neither match an existing one nor break the order, so it
        // skips the search.
        if (size == 0 || key > keys[size - 1]) {
            if (size >= keys.length) {
                int[] newKeys = new int[Math.max(size + 1, 2 * keys.length)];
                int[] newVals = new int[Math.max(size + 1, 2 * keys.length)];
                System.arraycopy(keys, 0, newKeys, 0, keys.length);
                System.arraycopy(values, 0, newVals, 0, values.length);
                keys = newKeys;
                values = newVals;
            }
            keys[size] = key;
            values[size] = value;
            size++;
        } else {
            // key not above the last one: insert at its sorted position
            insertSorted(key, value);
        }
    }

    public int getOrDefault(int key, int defaultValue) {
        int index = binarySearch(this.keys, 0, this.size, key);
        if (index < 0) {
            return defaultValue;
        } else {
            return values[index];
        }
    }

}
