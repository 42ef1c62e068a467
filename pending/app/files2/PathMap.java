/*
 * Keeps a one-to-one mapping between entry names and aliases in two inverse HashMaps, which this
 * class reads or writes only while holding lock. Mappings come from archive entries (name to
 * lookup name) or from Bundle2 records, and are exported as a list sorted by name. resolve looks
 * an entry's name, then its lookup name, up on the alias side and rewrites the entry's lookup name
 * to the mapped name. loadEntries runs this over an ApkLoader's ResolvableEntry collection and
 * then over its entry map.
 */
package app.files2;

import app.archive.ArchiveEntry;
import app.archive.EntryMap;
import app.serial.Bundle2;
import app.serial.BundleList;
import app.serial.SerializerProvider;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PathMap implements SerializerProvider {
    /**
     * Guards both maps together, so the paired updates in addMapping are seen as one step.
     */
    public final Object lock = new Object();
    public final Map nameToAlias = new HashMap();
    public final Map aliasToName = new HashMap();

    /**
     * A List argument is sorted in place and returned, so the caller's list is reordered; other
     * collections are copied first. Elements must be Strings and are ordered by String.compareTo.
     */
    public static List sortedList(Collection collection) {
        List list;
        if (collection instanceof List) {
            list = (List) collection;
        } else {
            list = new ArrayList(collection);
        }
        list.sort(new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                return compareStrings((String) a, (String) b);
            }

            public int compareStrings(String a, String b) {
                return a.compareTo(b);
            }
        });
        return list;
    }

    /**
     * Each entry takes the lock separately, so another thread may see the collection only partly
     * added.
     */
    public void addEntries(Collection collection) {
        Iterator iterator;
        ArchiveEntry entry;

        if(collection == null) {
            return;
        }

        iterator = collection.iterator();
        while(iterator.hasNext()) {
            entry = (ArchiveEntry) iterator.next();
            this.addEntry(entry);
        }
    }

    public void clear() {
        Object fields = this.lock;

        synchronized(fields) {
            this.nameToAlias.clear();
            this.aliasToName.clear();
        }
    }

    public int size() {
        int size;
        Object fields = this.lock;

        synchronized(fields) {
            // addMapping keeps both maps the same size, so this one gives the mapping count.
            size = this.nameToAlias.size();
        }

        return size;
    }

    public String resolve(ArchiveEntry entry) {
        String aliasName;
        String name = null;
        if(entry != null) {
            aliasName = this.nameOf(entry.getName());
            if(aliasName == null) {
                aliasName = this.nameOf(entry.getLookupName());
            }

            // Returns null both when nothing maps and when the mapped name already equals the
            // lookup name, so callers collect only entries that changed. Example: with aliasToName
            // {"r/x" -> "res/a"}, an entry named "r/x" gets lookup name "res/a", which is
            // returned.
            if(aliasName != null && !aliasName.equals(entry.getLookupName())) {
                entry.setLookupName(aliasName);
                return aliasName;
            }
        }

        aliasName = name;
        return aliasName;
    }

    public void loadMappings(BundleList bundleList) {
        // Existing mappings are dropped first, even when the list is null.
        this.clear();
        if(bundleList == null) {
            return;
        }

        int count = bundleList.size();
        for(int index=0; index < count; index++) {
            this.addFromJson(bundleList.getBundle(index));
        }
    }

    public BundleList export() {
        BundleList BundleList = new BundleList();

        Map nameToAlias = this.nameToAlias;

        synchronized(this.lock) {
            // Sorting by name keeps the export order stable; each record uses the "name" and
            // "alias" keys that addFromJson reads back.
            for(String name: (List<String>) sortedList(nameToAlias.keySet())) {
                Bundle2 bundle = new Bundle2();
                bundle.put("name", name);
                bundle.put("alias", nameToAlias.get(name));
                BundleList.add(bundle);
            }
        }

        return BundleList;
    }

    public void addMapping(String name, String alias) {
        if(name != null && alias != null) {
            // A name equal to its alias is never stored.
            if(name.equals(alias)) {
                return;
            }

            Object fields = this.lock;

            synchronized(fields) {
                // The name's old alias and the alias's old owner are both removed before
                // inserting, so the maps stay exact inverses. Example: after a->x, addMapping(b,
                // x) drops a->x and leaves only b->x.
                Object oldAlias = this.nameToAlias.remove(name);
                if(oldAlias != null) {
                    this.aliasToName.remove(oldAlias);
                }
                Object oldName = this.aliasToName.remove(alias);
                if(oldName != null) {
                    this.nameToAlias.remove(oldName);
                }
                this.nameToAlias.put(name, alias);
                this.aliasToName.put(alias, name);
            }

        }
    }

    public void addEntry(ArchiveEntry entry) {
        if(entry == null) {
            return;
        }

        this.addMapping(entry.getName(), entry.getLookupName());
    }

    public void loadEntries(ApkLoader apk) {
        Collection entries;
        EntryMap entryMap;

        // The ResolvableEntry collection is resolved before the entry map; both passes call
        // resolve, which rewrites lookup names in place.
        entries = apk.getEntries();
        this.collectAliases(entries);
        entryMap = apk.getEntryMap();
        this.resolveAll(entryMap.asList());
    }

    public List collectAliases(Collection collection) {
        List list;
        Iterator iterator;
        ResolvableEntry entry;

        list = new ArrayList();

        if(collection == null) {
            return list;
        }

        iterator = collection.iterator();
        while(iterator.hasNext()) {
            // Every element must be a ResolvableEntry, or the cast throws.
            entry = (ResolvableEntry)iterator.next();

            String alias = this.resolveEntry(entry);
            if(alias == null) {
                continue;
            }

            list.add(alias);
        }

        return list;
    }

    public final void addFromJson(Bundle2 bundle) {
        if(bundle == null) {
            return;
        }

        this.addMapping(bundle.getString("name"), bundle.getString("alias"));
    }

    public void addFromFile(EntryMap file) {
        if(file == null) {
            return;
        }

        this.addEntries(file.asList());
    }

    public List resolveAll(Collection collection) {
        List list;
        Iterator iterator;

        list = new ArrayList();

        if(collection == null) {
            return list;
        }

        iterator = collection.iterator();

        while(iterator.hasNext()) {
            ArchiveEntry entry = (ArchiveEntry)iterator.next();

            String aliasName = this.resolve(entry);

            if(aliasName == null) {
                continue;
            }

            list.add(aliasName);
        }

        return list;
    }
    @Override
    public String toString() {
        return "PathMap size=" + size();
    }

    public String resolveEntry(ResolvableEntry entry) {
        String aliasName = this.resolve(entry.getArchiveEntry());
        if(aliasName == null) {
            return null;
        }

        // The wrapper records the name only when resolve actually changed the underlying entry.
        entry.setResolvedName(aliasName);
        return aliasName;
    }

    public String nameOf(String lookupName) {
        String mappedName;
        Object fields = this.lock;

        synchronized(fields) {
            mappedName = (String)this.aliasToName.get(lookupName);
        }

        return mappedName;
    }
}
