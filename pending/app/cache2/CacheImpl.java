package app.cache2;

import app.cache.Cache;

import app.cache.CacheEntry;

import app.key.Key;

// Single-entry cache matched by the key's hash code and equality.
public class CacheImpl implements Cache {
    public int keyHash;
    public CacheEntry value;
    private Key key;

    @Override
    public void close() {
        this.keyHash = 0;
        this.value = null;
        this.key = null;
    }

    @Override
    public CacheEntry lookup(Key key) {
        // The hash is compared first, then the stored key for equality.
        return this.keyHash == key.hashCode() && key.equals(this.key) ? this.value : null;
    }

    @Override
    public void store(Key key, CacheEntry entry) {
        // Storing overwrites the single held entry.
        this.keyHash = key.hashCode();
        this.key = key;
        this.value = entry;
    }
}
