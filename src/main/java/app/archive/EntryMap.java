/*
 * Holds archive entries keyed by raw name in a map supplied to the constructor, an
 * insertion-ordered LinkedHashMap by default. add ignores null and replaces any entry with the
 * same name. removeMatching tests each lookup name but removes by raw name. asList returns a
 * snapshot list of the values.
 */
package app.archive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public abstract class EntryMap {
    public final Map entries;

    public EntryMap(Map map) {
        this.entries = map;
    }

    public EntryMap() {
        this(new LinkedHashMap());
    }

    public void addAll(Collection collection) {
        Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            ArchiveEntry archiveEntry = (ArchiveEntry)iterator.next();
            this.add(archiveEntry);
        }
    }

    public void removeMatching(Pattern pattern) {
        // Iterating the snapshot from asList rather than the map itself lets entries be removed
        // from the map during the loop.
        Iterator iterator = this.asList().iterator();
        while (iterator.hasNext()) {
            ArchiveEntry archiveEntry = (ArchiveEntry)iterator.next();
            // Pattern.matches requires the whole lookup name to match, not just part of it.
            if (!pattern.matcher(archiveEntry.getLookupName()).matches()) continue;
            this.entries.remove(archiveEntry.getName());
        }
    }

    public ArchiveEntry get(String name) {
        return (ArchiveEntry)this.entries.get(name);
    }

    public void add(ArchiveEntry archiveEntry) {
        if (archiveEntry == null) {
            return;
        }
        String name = archiveEntry.getName();
        // Removing before putting moves a replaced entry to the end of a LinkedHashMap's order; a
        // plain put would keep its old position.
        this.entries.remove(name);
        this.entries.put(name, archiveEntry);
    }

    public void clear() {
        this.entries.clear();
    }

    public ArchiveEntry remove(String name) {
        ArchiveEntry archiveEntry = (ArchiveEntry)this.entries.remove(name);
        if (archiveEntry != null) {
            return archiveEntry;
        }
        return null;
    }

    public List asList() {
        return new ArrayList(this.entries.values());
    }
}
