/*
 * Keeps an ordered list of cache entries and memoizes the PageSets built from them. There is one
 * set built from the entries' stored keys, plus four sets keyed by the filtered and windowed
 * flags. ready becomes true once any ready entry is added, and until then getPageSet returns the
 * stored-key set. Changing an entry's key through updateEntry clears every memoized set.
 */
package app.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public final class PageCache {

    public boolean ready;
    public PageSet cachedSet;
    public final List<CacheEntry> entries = new ArrayList<>();
    // Lazily built page sets, indexed by [filtered][windowed].
    public final PageSet[][] cachedSets = new PageSet[2][2];

    /**
     * The cache is cleared only when the key really changes, and Objects.equals treats two nulls
     * as equal. An index outside the list throws IndexOutOfBoundsException.
     */
    public void updateEntry(int index, String key) {
        CacheEntry e = entries.get(index);
        if (!Objects.equals(e.getKey(), key)) {
            invalidate();
            e.setKey(key);
        }
    }

    /**
     * Keys and pages come from two passes over entries in the same order, so position i in both
     * lists belongs to the same entry.
     */
    public PageSet getAllPages() {
        PageSet set = cachedSet;
        if (set == null) {
            List<String> keys = entries.stream()
                    .map(CacheEntry::getKey)
                    .collect(Collectors.toList());
            Page[] pages = entries.stream()
                    .map(PageCache::pageOf)
                    .toArray(Page[]::new);
            cachedSet = set = new PageSet(keys, pages);
        }
        return set;
    }

    public int size() {
        return entries.size();
    }

    public PageSet getPageSet(boolean filtered, boolean windowed) {
        // Until a ready entry has been added, both flags are ignored.
        if (!ready) return getAllPages();
        // For example, filtered=true and windowed=false read and fill cachedSets[1][0].
        PageSet[] sets = cachedSets[filtered ? 1 : 0];
        PageSet set = sets[windowed ? 1 : 0];
        if (set == null) {
            set = buildPageSet(filtered, windowed);
            sets[windowed ? 1 : 0] = set;
        }
        return set;
    }

    public void addFirst(CacheEntry entry) {
        entries.add(0, entry);
        // Once ready is true, later entries cannot set it back to false.
        if(!ready) ready = entry.isReady();
    }

    public void addEntry(CacheEntry entry) {
        entries.add(entry);
        if(!ready) ready = entry.isReady();
    }

    public final PageSet buildPageSet(boolean filtered, boolean windowed) {
        // Each key is recomputed by the entry for the given flag pair, unlike getAllPages, which
        // uses the stored key.
        List<String> keys = entries.stream()
                .map(e -> keyFor(filtered, windowed, e))
                .collect(Collectors.toList());
        Page[] pages = entries.stream()
                .map(e -> slotPage(e))
                .toArray(Page[]::new);
        return new PageSet(keys, pages);
    }

    /**
     * Clears the stored-key set and all four flag combinations, so the next request rebuilds from
     * the current entries.
     */
    public final void invalidate() {
        cachedSet = null;
        cachedSets[0][0] = null;
        cachedSets[0][1] = null;
        cachedSets[1][0] = null;
        cachedSets[1][1] = null;
    }

    public static String keyFor(boolean filtered, boolean windowed, CacheEntry e) { return e.computeKey(filtered, windowed); }
    public static Page pageOf(CacheEntry e) { return e.page; }
    public static Page slotPage(CacheEntry e) { return e.page; }

}
