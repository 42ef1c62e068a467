/*
 * Holds ConfigService nodes in storage that is either a plain int list or an IndexTable mapping
 * external ids to raw slots, and routes loading, merging and lookup through whichever is present.
 * saveToBundle stamps each node's id under "id". loadFromList clears the list, then uses loadFrom
 * when an index table is present and loadFlat when it is not. addAll and getOrCreate branch the
 * same way on usesIndexTable, and addAll and loadFromList finish with reindex. toRawIndex and
 * toOtherIndex translate between id spaces and pass values through unchanged when there is no
 * index table.
 */
package app.registry;

import app.buffer.IntValue;
import app.serial.Bundle2;
import app.serial.BundleList;
import app.serial.SerializerProvider;
import app.service.ConfigService;
import cache.CacheRef;
import cache.ResourcePool;
import java.util.Collection;
import java.util.Iterator;

public class IndexedNodeList extends ListBase
        implements SerializerProvider {

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": size=" + size2();
    }

    public IndexedNodeList(IntList storage, IntValue count, IntValue capacity) {
        super(storage, count, capacity);
    }


    /**
     * Shrinks the index table to zero and regrows it to the bundle size, so slot i holds the id
     * read from bundle entry i, or -1 for a null entry. Non-null entries are loaded into the node
     * at raw slot i. The cast fails unless storage is an IndexTable.
     */
    public final void loadFrom(BundleList bundle) {
        IndexTable indices = (IndexTable) getStorage();
        indices.resize(0);
        int total = bundle.size();
        ensureCapacity(total);
        indices.resize(total);

        for (int i = 0; i < total; i++) {
            Bundle2 child = bundle.get(i);
            if (null == child) {
                indices.setIndex(i, -1);
                continue;
            }

            int externalId = child.getInt("id");
            ConfigService cs = (ConfigService) super.get2(i);
            indices.setIndex(i, externalId);
            cs.loadBundle(child);
        }
    }

    /**
     * Each source node goes through getOrCreate with its id, so an id absent here gets a new slot
     * before its contents are copied in.
     */
    public final void mergeFrom(IndexedNodeList other) {
        Iterator iterator = other.iterator2(true);
        while (iterator.hasNext()) {
            ConfigService src = (ConfigService) iterator.next();
            ConfigService dst = getOrCreate((short) src.getId());
            dst.copyFrom(src);
        }
    }

    /**
     * Without an index table the stored id is the raw slot: an entry with id 7 grows capacity to 8
     * and loads into slot 7, whatever its position in the bundle. Null entries are skipped.
     */
    public final void loadFlat(BundleList b) {
        int total = b.size();
        ensureCapacity(total);
        for (int idx = 0; idx < total; idx++) {
            Bundle2 c = b.get(idx);
            if (null == c) {
                continue;
            }
            int id = c.getInt("id");
            ensureCapacity(id + 1);
            ConfigService cs = (ConfigService) super.get2(id);
            cs.loadBundle(c);
        }
    }

    /**
     * Nodes that yield no bundle are skipped, so output indices stay consecutive and the "id"
     * field, not the position, carries each node's identity.
     */
    public BundleList saveToBundle() {
        BundleList b = new BundleList();
        int i = 0;
        for (ConfigService n : (Collection<ConfigService>) asCollection(true)) {
            Bundle2 c = n.getBundle();
            if (null == c) {
                continue;
            }
            c.putInt("id", n.getId());
            b.put(i, c);
            i++;
        }
        return b;
    }

    public ConfigService getAt(int externalId) {
        int idx = toRawIndex(externalId);
        return (ConfigService) super.get2(idx);
    }

    /**
     * Linear scan over iterator2(true) that returns the first node whose name equals the argument.
     * Returns null for a null name or when nothing matches.
     */
    public ConfigService findByName(String name) {
        if (null == name) {
            return null;
        }
        Iterator iterator = iterator2(true);
        while (iterator.hasNext()) {
            ConfigService cs = (ConfigService) iterator.next();
            if (name.equals(cs.getName())) {
                return cs;
            }
        }
        return null;
    }

    /**
     * A null list, this list itself and an empty list are ignored before any copying or
     * reindexing.
     */
    public void addAll(IndexedNodeList list) {
        if (null == list || list == this) {
            return;
        }
        if (list.isEmpty()) {
            return;
        }
        if (usesIndexTable()) {
            mergeFrom(list);
        } else {
            addAllPlain(list);
        }
        reindex();
    }

    /**
     * Copies each source node into the slot at the source node's own index, after raising capacity
     * to the source's size2.
     */
    public final void addAllPlain(IndexedNodeList list) {
        ensureCapacity(list.size2());
        Iterator iterator = list.iterator2(true);
        while (iterator.hasNext()) {
            ConfigService src = (ConfigService) iterator.next();
            ConfigService dst = (ConfigService) super.get2(src.getIndex());
            dst.copyFrom(src);
        }
    }

    /**
     * The mask turns a short of -1 into 65535. On a miss with an index table, one slot is appended
     * and mapped to the id: size2 of 3 and id 40 extends the table to 4 with slot 3 mapped to 40.
     * Without a table, capacity grows to id + 1, so id 40 uses slot 40. The index is rebuilt
     * before the new node is read.
     */
    public ConfigService getOrCreate(short id) {
        // the id is treated as unsigned
        int rawIdx = 0xffff & id;
        ConfigService node = getAt(rawIdx);
        if (null == node) {
            boolean viaIndices = usesIndexTable();
            int size = viaIndices ? size2() + 1 : rawIdx + 1;
            ensureCapacity(size);
            if (viaIndices) {
                IndexTable table = (IndexTable) getStorage();
                table.extend(size);
                table.setIndex(size - 1, rawIdx);
                rebuildIndex();
                node = (ConfigService) super.get2(size - 1);
            } else {
                rebuildIndex();
                node = (ConfigService) super.get2(rawIdx);
            }
        }
        return node;
    }

    public void loadFromList(BundleList bundle) {
        clear();
        if (usesIndexTable()) {
            loadFrom(bundle);
        } else {
            loadFlat(bundle);
        }
        reindex();
    }

    @Override
    public ConfigService newInstance() {
        return new ConfigService();
    }

    public int toOtherIndex(int internalIdx) {
        IntList list = getStorage();
        if (list instanceof IndexTable) {
            IndexTable table = (IndexTable) list;
            return table.otherIndex(internalIdx);
        }
        return internalIdx;
    }

    public void applyStyle(ResourcePool style) {
        Iterator iterator = iterator2(true);
        while (iterator.hasNext()) {
            ((ConfigService) iterator.next()).applyPool(style);
        }
    }

    public void propagate(CacheRef key) {
        Iterator iterator = iterator2(true);
        while (iterator.hasNext()) {
            ((ConfigService) iterator.next()).bindCache(key);
        }
    }

    /**
     * Without an IndexTable the external index is returned as the raw index.
     */
    public int toRawIndex(int externalIdx) {
        IntList list = getStorage();
        if (list instanceof IndexTable) {
            IndexTable table = (IndexTable) list;
            return table.rawIndex(externalIdx);
        }
        return externalIdx;
    }

    /**
     * Emptiness is judged by whether iterator2(true) yields anything, not by size2.
     */
    public boolean isEmpty() {
        return !iterator2(true).hasNext();
    }
    /**
     * With an index table this reports the table's maxIndex rather than the number of slots.
     */
    public int indexCount() {
        if (usesIndexTable()) {
            IndexTable indices = (IndexTable) getStorage();
            return indices.maxIndex();
        }
        return size2();
    }

    public boolean usesIndexTable() {
        return super.getStorage() instanceof IndexTable;
    }

    @Override
    public ConfigService[] newArray(int length) {
        return new ConfigService[length];
    }

}
