/*
 * Maps int keys to values in a chained hash table inherited from HashCacheBase. get and replace
 * both walk the bucket chosen by spread(key) and indexFor. Entries store no key of their own, so a
 * chain entry counts as a match when its stored hash equals spread(key).
 */
package app.cache.hashing;

/** 以 int 为 key 的 HashCache */
public class IntKeyCache extends HashCacheBase {

    public IntKeyCache() {
    }

    public IntKeyCache(int minCap) {
        super(minCap);
    }

    /**
     * Inserts without searching, so putting the same key twice leaves two entries. get returns the
     * later one because it sits at the bucket head.
     */
    public void put(int key, Object value) {
        growIfNeeded();
        int hash = spread(key);
        int idx = indexFor(hash, table.length);
        table[idx] = new IntKeyEntry(hash, table[idx], value, sentinel);
        ++size;
    }

    @Override
    public void reset() {
        sentinel = new IntKeyEntry();
    }

    public Object get(int key) {
        int hash = spread(key);
        int idx = indexFor(hash, table.length);
        IntKeyEntry e = (IntKeyEntry) table[idx];
        while (e != null) {
            if (e.hash == hash) {
                return e.value;
            }
            e = (IntKeyEntry) e.next;
        }
        return null;
    }

    /**
     * If an entry with a matching hash exists, updates the first one in place and returns the new
     * value. Otherwise inserts at the bucket head and returns null, so null signals an insert.
     * growIfNeeded runs before the search even when no insert follows.
     */
    public Object replace(int key, Object value) {
        growIfNeeded();
        int hash = spread(key);
        int idx = indexFor(hash, table.length);
        IntKeyEntry e = (IntKeyEntry) table[idx];
        while (e != null) {
            if (e.hash == hash) {
                e.value = value;
                return value;
            }
            e = (IntKeyEntry) e.next;
        }
        table[idx] = new IntKeyEntry(hash, table[idx], value, sentinel);
        ++size;
        return null;
    }

    public static final class IntKeyEntry extends HashCacheEntry {
        public IntKeyEntry(int hash, HashCacheEntry next, Object value, HashCacheEntry after) {
            super(hash, next, value, after);
        }

        public IntKeyEntry() {
            super();
        }
    }
}
