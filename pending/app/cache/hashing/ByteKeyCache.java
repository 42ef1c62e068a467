/*
 * Maps byte-array slices [start, end) to values in a chained hash table inherited from
 * HashCacheBase. put and get both send the slice through hashBytes, then spread and indexFor, to
 * pick a bucket. get walks that bucket's chain and compares bytes only when the stored hash
 * matches. Each entry keeps a reference to the caller's array and bounds rather than a copy, so
 * those bytes must not change while the entry is in use.
 */
package app.cache.hashing;

/** 以字节切片为 key 的 HashCache */
public final class ByteKeyCache extends HashCacheBase {

    public ByteKeyCache() {
    }

    /**
     * Does not look for an existing key. A repeated key is pushed onto the head of its bucket, so
     * get returns the newest value while the older entry still counts toward size.
     */
    public void put(byte[] data, int start, int end, Object value) {
        growIfNeeded();
        int hash = spread(hashBytes(data, start, end));
        int idx = indexFor(hash, table.length);
        table[idx] = new ByteKeyEntry(hash, table[idx], value, data, start, end, sentinel);
        ++size;
    }

    @Override
    public void reset() {
        // Entries created after this call receive this fresh keyless entry as their after
        // argument.
        sentinel = new ByteKeyEntry();
    }

    public Object get(byte[] data, int start, int end) {
        int hash = spread(hashBytes(data, start, end));
        int idx = indexFor(hash, table.length);
        ByteKeyEntry e = (ByteKeyEntry) table[idx];
        while (e != null) {
            if (e.hash == hash && e.matchesKey(data, start, end)) {
                return e.value;
            }
            e = (ByteKeyEntry) e.next;
        }
        return null;
    }

    /**
     * Computes h = h*65599 + b for each byte, since (h<<16)+(h<<6)-h equals h*65599, with int
     * overflow wrapping, and then folds in h>>5. Bytes are signed, so 0x80..0xFF add negative
     * values. For {1,2}: h=1, then 2+65599=65601, and the result is 65601+2050=67651. An empty
     * slice hashes to 0.
     */
    public static int hashBytes(byte[] data, int start, int end) {
        int h = 0;
        for (int i = start; i < end; ++i) {
            h = data[i] + ((h << 16) + (h << 6) - h);
        }
        return h + (h >> 5);
    }

    public static final class ByteKeyEntry extends HashCacheEntry {
        public final byte[] keyData;
        public final int keyStart;
        public final int keyEnd;

        public ByteKeyEntry(int hash, HashCacheEntry next, Object value, byte[] keyData, int keyStart, int keyEnd, HashCacheEntry after) {
            super(hash, next, value, after);
            this.keyData = keyData;
            this.keyStart = keyStart;
            this.keyEnd = keyEnd;
        }

        public ByteKeyEntry() {
            // sentinel
            this.keyData = null;
            this.keyStart = 0;
            this.keyEnd = 0;
        }

        public boolean matchesKey(byte[] data, int start, int end) {
            int len = keyEnd - keyStart;
            if (end - start != len) {
                return false;
            }
            // Lengths are already known to be equal here, so the same array and start mean the
            // same slice and the byte loop can be skipped.
            if (keyData == data && keyStart == start) {
                return true;
            }
            for (int i = keyStart, j = start; i < keyEnd; ++i, ++j) {
                if (keyData[i] != data[j]) {
                    return false;
                }
            }
            return true;
        }
    }
}
