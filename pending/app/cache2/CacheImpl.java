package app.cache2;

import app.cache.Cache;

import app.cache.CacheEntry;

import app.key.Key;

// Single-entry cache matched by the key's hash code.
public class CacheImpl implements Cache {
    public int keyHash;
    public CacheEntry value;

    @Override
    public void close() {
        this.keyHash = 0;
        this.value = null;
    }

    @Override
    public CacheEntry lookup(Key key) {
        // Only the hash is compared, so unequal keys sharing a hash code get this entry.
        return this.keyHash == key.hashCode() ? this.value : null;
    }

    @Override
    public void store(Key key, CacheEntry entry) {
        // Storing overwrites the single held entry.
        this.keyHash = key.hashCode();
        this.value = entry;
    }
}
