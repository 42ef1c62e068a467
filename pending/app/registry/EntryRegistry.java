/*
 * Holds CacheEntry children and organises them by a byte type, creating entries on demand through
 * getOrCreate. Bundles loaded from a list, or entries merged from another registry, are routed to
 * the entry with the matching type. buildTable serialises the entries back to a list, and
 * refreshAll re-sorts the entries with this class acting as the comparator. Before disposal, the
 * highest level found per type is written back into that type's entry.
 */
package app.registry;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.bundle.Bundle;
import app.serial.BundleList;
import app.serial.SerializerProvider;
import app.cache.CacheEntry;
import app.tree.NodeContainer;
import app.tree.EntryNode;

public class EntryRegistry extends NodeContainer implements SerializerProvider, Comparator {
    public void loadFrom(BundleList list) {
        if (list == null) {
            return;
        } else {
            // A null list is a no-op; otherwise every bundle is attached to an entry.
            int length = list.size();
            for (int i = 0; i < length; i++) {
                Bundle entryBundle = list.get(i);
                // The id is cast to byte and so truncates, e.g. an id of 300 maps to type 44.
                CacheEntry entry = getOrCreate((byte) entryBundle.getBundle("spec").getInt("id"));
                entry.addBundle(entryBundle);
            }
        }
    }

    public BundleList buildTable(boolean strict) {
        BundleList list = new BundleList();
        int index = 0;
        for (CacheEntry entry : (Collection<CacheEntry>) children()) {
            Bundle bundle = entry.toBundle(strict);
            if (bundle != null) {
                // index only advances when an entry produced a bundle, so entries returning null
                // leave no gap in the list.
                list.set(index, bundle);
                index++;
            }
        }
        return list;
    }

    public void refreshAll() {
        for (CacheEntry entry : (Collection<CacheEntry>) this.children()) {
            entry.refresh();
        }

        // Sorting happens after every refresh so that the order reflects refreshed state; compare
        // delegates to CacheEntry.compareWith.
        this.sortChildren(this);
    }

    @Override
    public void onRelease() {}

    @Override
    public void beforeDispose() {
        applyMaxLevels();
    }

    /**
     * Builds a map from each type to its highest level; for example, entries (type 1, level 2),
     * (type 1, level 5) and (type 2, level 0) give {1=5, 2=0}.
     */
    public final Map computeMaxByType() {
        HashMap map = new HashMap();
        CacheEntry[] entries = (CacheEntry[]) this.getChildArray();
        int length = entries == null ? 0 : entries.length;
        for (int i = 0; i < length; i++) {
            CacheEntry entry = entries[i];
            // Null slots in the child array are ignored.
            if (entry == null) {
                continue;
            }
            int level = entry.getLevel();
            byte type = entry.getType();
            Integer typeLevel = (Integer) map.get(type);
            if (typeLevel == null || level > typeLevel) {
                // The byte key is autoboxed to Byte, which applyMaxLevels relies on when it
                // unboxes the key.
                map.put(type, level);
            }
        }
        return map;
    }

    /**
     * Returns the first entry of the type in array order, or null when there is none.
     */
    public CacheEntry findByType(byte type) {
        CacheEntry[] entries = (CacheEntry[]) this.getChildArray();
        if (entries == null) {
            return null;
        } else {
            CacheEntry[] entryList = entries;
            int entryCount = entries.length;
            for (int i = 0; i < entryCount; i++) {
                CacheEntry current = entryList[i];
                if (current != null && current.getType() == type) {
                    return current;
                }
            }
            return null;
        }
    }

    /**
     * A null name returns null at once, so equals is never called on null.
     */
    public CacheEntry findByName(String name) {
        if (name == null) {
            return null;
        } else {
            CacheEntry[] entries = (CacheEntry[]) getChildArray();
            if (entries == null) {
                return null;
            } else {
                for (int i = 0; i < entries.length; i++) {
                    CacheEntry entry = entries[i];
                    if (entry != null && name.equals(entry.getName())) {
                        return entry;
                    }
                }

                return null;
            }
        }
    }

    public CacheEntry getOrCreate(byte entryIndex) {
        CacheEntry entry = findByType(entryIndex);
        if (entry == null) {
            // The new child is appended before its type is set; later findByType calls then find
            // it, giving one entry per type when creation goes through here.
            CacheEntry entry1 = (CacheEntry) this.appendNew();
            entry1.setType(entryIndex);
            return entry1;
        } else {
            return entry;
        }
    }

    @Override
    public CacheEntry[] newArray(int len) {
        return new CacheEntry[len];
    }

    @Override
    public int compare(Object first, Object second) {
        return compareEntries((CacheEntry) first, (CacheEntry) second);
    }

    public int compareEntries(CacheEntry indexA, CacheEntry indexB) {
        return indexA.compareWith(indexB);
    }

    @Override
    public CacheEntry newInstance() {
        return new CacheEntry();
    }

    public void mergeFrom(EntryRegistry registry) {
        // Merging from null or from itself does nothing.
        if (registry != null && registry != this) {
            Iterator entries = ((Collection<CacheEntry>) registry.children()).iterator();

            while (true) {
                CacheEntry entry;
                do {
                    if (!entries.hasNext()) {
                        return;
                    }

                    entry = (CacheEntry) entries.next();
                } while (entry.isSkipped());

                CacheEntry cmp2 = this.getOrCreate(entry.getType());
                cmp2.merge(entry);
            }
        }
    }

    public final void applyMaxLevels() {
        Iterator current = this.computeMaxByType().entrySet().iterator();

        while (true) {
            if (!current.hasNext()) {
                break;
            }

            Map.Entry mapEntry = (Map.Entry) current.next();
            byte type = (byte) (Byte) mapEntry.getKey();
            int maxLevel = (Integer) mapEntry.getValue();
            // findByType does not return null here because each key came from an existing entry;
            // the max level is written to the first entry of that type.
            CacheEntry entry = this.findByType(type);
            entry.getLevelSlot().setLevel(maxLevel);
            entry.getFlagSlot().setFlag(maxLevel);
        }
    }

    public EntryNode findChild(byte type, String name) {
        // Creates the entry for the type if it is absent before searching it for the named node.
        return this.getOrCreate(type).findNode(name);
    }
}
