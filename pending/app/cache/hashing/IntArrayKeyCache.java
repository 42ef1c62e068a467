/*
 * Maps int arrays, compared element by element, to values in a chained hash table inherited from
 * HashCacheBase. The hash is the plain sum of the elements, passed through spread and indexFor to
 * choose a bucket. get walks that bucket and calls matchesKey only when the stored hashes agree.
 * Entries hold the caller's array by reference, so a stored key must not be modified afterwards.
 */
package app.cache.hashing;

/** 以 int[] 为 key 的 HashCache */
public final class IntArrayKeyCache extends HashCacheBase {

    public IntArrayKeyCache(int minCap) {
        super(minCap);
    }

    /**
     * The sum ignores element order and wraps on overflow. For example, {1,2} and {2,1} both give
     * 3 and land in the same bucket, so matchesKey must tell them apart. An empty array yields 0.
     * Cases 1 to 4 are the loop unrolled.
     */
    public final int hashInts(int[] key) {
        return switch (key.length) {
            case 1 -> key[0];
            case 2 -> key[0] + key[1];
            case 3 -> key[0] + key[1] + key[2];
            case 4 -> key[0] + key[1] + key[2] + key[3];
            default -> {
                int h = 0;
                for (int k : key) {
                    h += k;
                }
                yield h;
            }
        };
    }

    /**
     * Does not search for an equal key. A repeated put adds a new head entry, which get finds
     * first.
     */
    public void put(int[] key, Object value) {
        growIfNeeded();
        int hash = spread(hashInts(key));
        int idx = indexFor(hash, table.length);
        table[idx] = new IntArrayKeyEntry(hash, table[idx], value, key, sentinel);
        ++size;
    }

    @Override
    public void reset() {
        // Entries created after this call receive this fresh keyless entry as their after
        // argument.
        sentinel = new IntArrayKeyEntry();
    }

    /**
     * Because this is varargs, get(1, 2) builds a new array on each call. The identity shortcut in
     * matchesKey then fires only when the stored array itself is passed.
     */
    public Object get(int... key) {
        int hash = spread(hashInts(key));
        int idx = indexFor(hash, table.length);
        IntArrayKeyEntry e = (IntArrayKeyEntry) table[idx];
        while (e != null) {
            if (e.hash == hash && e.matchesKey(key)) {
                return e.value;
            }
            e = (IntArrayKeyEntry) e.next;
        }
        return null;
    }

    public static final class IntArrayKeyEntry extends HashCacheEntry {
        public final int[] keyInts;

        public IntArrayKeyEntry(int hash, HashCacheEntry next, Object value, int[] keyInts, HashCacheEntry after) {
            super(hash, next, value, after);
            this.keyInts = keyInts;
        }

        public IntArrayKeyEntry() {
            super();
            this.keyInts = null;
        }

        public boolean matchesKey(int[] key) {
            if (keyInts == key) {
                return true;
            }
            // Lengths must match before indexing, because the unrolled cases read key.length
            // elements from both arrays.
            if (keyInts.length != key.length) {
                return false;
            }
            return switch (key.length) {
                case 1 -> keyInts[0] == key[0];
                case 2 -> keyInts[0] == key[0]
                        && keyInts[1] == key[1];
                case 3 -> keyInts[0] == key[0]
                        && keyInts[1] == key[1]
                        && keyInts[2] == key[2];
                case 4 -> keyInts[0] == key[0]
                        && keyInts[1] == key[1]
                        && keyInts[2] == key[2]
                        && keyInts[3] == key[3];
                default -> {
                    for (int i = 0; i < key.length; ++i) {
                        if (keyInts[i] != key[i]) {
                            yield false;
                        }
                    }
                    yield true;
                }
            };
        }
    }
}
