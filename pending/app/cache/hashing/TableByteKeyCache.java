/*
 * Maps byte-array slices to values, translating each byte through HashByteTable.table first. Two
 * slices count as the same key when their translated bytes agree. Both hashBytes and keysEqual
 * apply the translation, which keeps equal keys in the same bucket. put and replace update an
 * existing match, while store and putQuiet always add a new entry. Entries hold the caller's array
 * by reference, together with the slice bounds.
 */
package app.cache.hashing;

import app.cache.table.HashByteTable;

/** 字节经静态 {@link HashByteTable} 映射后参与哈希与比较的字节切片键 HashCache */
public final class TableByteKeyCache extends HashCacheBase {

    public TableByteKeyCache() {
    }

    public TableByteKeyCache(int minCap) {
        super(minCap);
    }

    /**
     * Uses the h*65599 recurrence with a final h + (h>>5) fold. Each byte is first masked with
     * 0xff to an index 0..255 and replaced by its table value before it is added.
     */
    public static int hashBytes(byte[] data, int start, int end) {
        int h = 0;
        for (int i = start; i < end; ++i) {
            h = (h << 16) + (h << 6) - h + HashByteTable.table[data[i] & 0xff];
        }
        return h + (h >> 5);
    }

    public static boolean keysEqual(byte[] k1, int s1, int e1, byte[] k2, int s2, int e2) {
        int len = e1 - s1;
        if (e2 - s2 != len) {
            return false;
        }
        // Reached only when the lengths are equal, so an identical array and start mean identical
        // slices.
        if (k1 == k2 && s1 == s2) {
            return true;
        }
        for (int i = s1, j = s2; i < e1; ++i, ++j) {
            // Compares translated values rather than raw bytes, so bytes that the table maps to
            // the same value are treated as equal.
            if (HashByteTable.table[k1[i] & 0xff] != HashByteTable.table[k2[j] & 0xff]) {
                return false;
            }
        }
        return true;
    }

    public Object get(byte[] data, int start, int end) {
        int hash = spread(hashBytes(data, start, end));
        int idx = indexFor(hash, table.length);
        TableByteKeyEntry e = (TableByteKeyEntry) table[idx];
        while (e != null) {
            if (e.hash == hash && e.matchesKey(data, start, end)) {
                return e.value;
            }
            e = (TableByteKeyEntry) e.next;
        }
        return null;
    }

    /**
     * Uses the whole array as the key. Returns the value when an existing key was updated, and
     * null when a new entry was added.
     */
    public Object put(byte[] data, Object value) {
        return replace(data, 0, data.length, value);
    }

    /** 以整个数组为 key 插入新条目，不检查已有条目 */
    public void putQuiet(byte[] data, Object value) {
        store(data, 0, data.length, value);
    }

    /** 插入新条目，不查找已有 key */
    public void store(byte[] data, int start, int end, Object value) {
        growIfNeeded();
        int hash = spread(hashBytes(data, start, end));
        int idx = indexFor(hash, table.length);
        table[idx] = new TableByteKeyEntry(hash, table[idx], value, data, start, end, sentinel);
        ++size;
    }

    /**
     * growIfNeeded runs first, even if the key is found and only updated. Searching the chain
     * before inserting keeps one entry per translated key.
     */
    public Object replace(byte[] data, int start, int end, Object value) {
        growIfNeeded();
        int hash = spread(hashBytes(data, start, end));
        int idx = indexFor(hash, table.length);
        TableByteKeyEntry e = (TableByteKeyEntry) table[idx];
        while (e != null) {
            if (e.hash == hash && e.matchesKey(data, start, end)) {
                e.value = value;
                return value;
            }
            e = (TableByteKeyEntry) e.next;
        }
        table[idx] = new TableByteKeyEntry(hash, table[idx], value, data, start, end, sentinel);
        ++size;
        return null;
    }

    @Override
    public void reset() {
        // Entries created after this call receive this fresh keyless entry as their after
        // argument.
        sentinel = new TableByteKeyEntry();
    }

    public static final class TableByteKeyEntry extends HashCacheEntry {
        public final byte[] keyData;
        public final int keyStart;
        public final int keyEnd;

        public TableByteKeyEntry(int hash, HashCacheEntry next, Object value, byte[] keyData, int keyStart, int keyEnd, HashCacheEntry after) {
            super(hash, next, value, after);
            this.keyData = keyData;
            this.keyStart = keyStart;
            this.keyEnd = keyEnd;
        }

        public TableByteKeyEntry() {
            this.keyData = null;
            this.keyStart = 0;
            this.keyEnd = 0;
        }

        public boolean matchesKey(byte[] data, int start, int end) {
            return keysEqual(keyData, keyStart, keyEnd, data, start, end);
        }
    }
}
