/*
 * Merges the text entries of the queued pools into one empty destination pool, with their span
 * styles, and then maps the names of the non-text entries. Pools are queued with addPool into the
 * strings set. write checks that the destination is empty, runs writeStrings and then writeStyles,
 * records the counts, clears the queue and disposes the destination. Every name list passed to
 * mapByName is sorted with this object as the Comparator, which uses natural String order. The
 * three count fields are reset when write starts and hold results only after it returns.
 */
package app.stringpool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.buffer.SpanList;
import app.buffer.PropertyEntry;
import app.buffer.Property;

import app.tree.NodeContainer;

import cache.ResourcePool;
import cache.AbstractCache;

import app.resource.ResourceRef;

public class StringPoolWriter implements Comparator {

    /**
     * Number of entries collected by the last writeStrings, after duplicate keys were merged.
     */
    public int stringCount;
    /**
     * Number of pools that were queued when the last write finished.
     */
    public int poolSize;
    /**
     * Number of distinct non-text entry names mapped by the last writeStyles.
     */
    public int sortedCount;
    /**
     * Holds queued ResourcePool objects rather than strings; as a HashSet it queues a pool that is
     * equal to one already present only once.
     */
    public final Set strings = new HashSet<>();

    public int compareStrings(String s, String s1) {
        return s.compareTo(s1);
    }

    /**
     * Walks typeCount slots of each pool's entry table, skipping empty slots, and keeps text
     * entries in a map keyed by getKey. When two pools share a key, only one entry survives, and
     * which one depends on HashSet iteration order; the returned list follows HashMap order, which
     * is unspecified.
     */
    public final List collectStrings() {
        Map map = new HashMap<>();

        for (Object poolObj : strings) {

            AbstractCache pool = (ResourcePool) poolObj;
            int typeCount =
                    pool.typeCount();
            NodeContainer types =
                    pool.getEntryTable();

            for (int i = 0; i < typeCount; i++) {

                Property entry = (PropertyEntry)
                        types.getAt(i);
                if (entry == null) continue;

                if (entry.isText()) {
                    String key = entry.getKey();
                    map.put(
                            key,
                            entry
                    );
                }
            }
        }

        return new ArrayList<>(map.values());
    }

    /**
     * Casts both arguments to String, so the lists sorted with this must hold only strings.
     */
    @Override
    public int compare(Object o1, Object o2) {
        return compareStrings(((String) o1), ((String) o2));
    }

    /**
     * Maps the sorted entry names and the sorted span style names into dest, then copies each
     * entry's spans into the destination slot that its name was given, with each span's style name
     * replaced by the index that the name received.
     */
    public final void writeStrings(ResourcePool dest) {

        List collected =
                collectStrings();

        List sorted =
                sortedStrings(collected);

        Map stringLookup =
                dest.mapByName(sorted);

        Map styleLookup =
                dest.mapByName(styleNames(collected));

        NodeContainer destTypes =
                dest.getTypes();

        // The type table is sized to the collected count before any slot is read by a destination
        // index.
        destTypes.resize(collected.size());

        for (Object entryObj : collected) {

            Property entry = (PropertyEntry) entryObj;

            PropertyEntry destEntry =
                    (PropertyEntry) stringLookup.get(entry.getName());

            // Entries whose name got no mapping in dest, for example a null name dropped by
            // sortedStrings, are skipped.
            if (destEntry == null)
                continue;

            SpanList destStyle =
                    (SpanList)
                            destTypes.getAt(
                                    destEntry.getIndex()
                            );

            SpanList style =
                    entry.getSpanList();

            if (style == null)
                continue;

            for (ResourceRef span : (List<ResourceRef>) style.getSpans()) {

                // A slot with no SpanList leaves the spans of that entry uncopied.
                if (span == null || destStyle == null)
                    continue;

                PropertyEntry styleEntry =
                        (PropertyEntry)
                                styleLookup.get(
                                        span.getName()
                                );

                destStyle.add(
                        styleEntry.getIndex(),
                        span.getStart(),
                        span.getEnd()
                );
            }
        }

        stringCount = collected.size();
    }

    /**
     * Gathers the distinct span names across all entries, ignoring null spans and entries without
     * spans, and sorts them so that mapByName gets them in order.
     */
    public final List styleNames(List entries) {

        Set nameSet = new HashSet<>();
        for (Object entryObj : entries) {
            PropertyEntry entry =
                    (PropertyEntry) entryObj;

            SpanList style =
                    entry.getSpanList();

            if (style == null)
                continue;

            for (ResourceRef span : (List<ResourceRef>) style.getSpans()) {

                if (span != null) {
                    nameSet.add(
                            span.getName()
                    );
                }
            }
        }

        List output = new ArrayList<>(nameSet);
        output.sort(this);
        return output;
    }

    public int getSortedCount() {
        return sortedCount;
    }

    public void addPool(ResourcePool pool) {
        strings.add(pool);
    }

    public int getPoolSize() {
        return poolSize;
    }

    /**
     * Keeps the non-null names in input order and then sorts them, so that ["b", null, "a"]
     * becomes ["a", "b"]; duplicate names are kept.
     */
    public final List sortedStrings(Collection entries) {

        List names = new ArrayList<>(entries.size());

        for (PropertyEntry entryObj : (Collection<PropertyEntry>) entries) {

            String name =
                    entryObj.getName();

            if (name != null) {
                names.add(name);
            }
        }

        names.sort(this);
        return names;
    }

    /**
     * Reads each pool's plain entry array rather than its entry table, skips pools with no array,
     * and collects the distinct names of the non-text entries in sorted order.
     */
    public final List collectStyleStrings() {

        Set nameSet = new HashSet<>();
        for (Object poolObj : strings) {

            ResourcePool pool =
                    (ResourcePool) poolObj;

            PropertyEntry[] entries =
                    (PropertyEntry[]) pool.getEntries();

            if (entries == null)
                continue;

            for (int i = 0; i < entries.length; i++) {

                Property entry =
                        entries[i];

                if (entry != null && !entry.isText()) {
                    nameSet.add(
                            entry.getName()
                    );
                }
            }
        }

        List output = new ArrayList<>(nameSet);
        output.sort(this);
        return output;
    }

    public int getStringCount() {
        return stringCount;
    }

    public void write(ResourcePool dest) {

        poolSize = 0;
        sortedCount = 0;
        stringCount = 0;

        // A destination that already holds entries or types is rejected before any counter or pool
        // is touched.
        if (dest.entryCount() > 0 || dest.typeCount() > 0) {
            throw new IllegalArgumentException(
                    "Destination string pool is not empty"
            );
        }

        writeStrings(dest);
        writeStyles(dest);

        // The pool count is taken before the queue is cleared, because clearing empties the set.
        poolSize = strings.size();
        strings.clear();
        dest.dispose();
    }

    public final void writeStyles(ResourcePool dest) {
        List styleNames =
                collectStyleStrings();

        // The mapping that mapByName returns is not kept; only the count of names is recorded.
        dest.mapByName(styleNames);
        sortedCount = styleNames.size();
    }
}
