/*
 * Keeps IndexItem children sized from a SizeProvider range and a lazily rebuilt map from each
 * item's key to the item. Any call that allocates an array or a new item clears the loaded flag.
 * The next ensureLoaded call, made directly or through getAt, then rebuilds the map from the
 * current child array.
 */
package app.registry;

import java.util.HashMap;
import java.util.Map;

import app.buffer.IndexItem;
import app.index.KeyedItem;
import app.api.ByteStream;
import app.tree.NodeContainer;
import app.size.SizeProvider;

public class LazyIndex extends NodeContainer {
    public final SizeProvider source;
    /**
     * False means index2 may be out of date with the children.
     */
    public boolean loaded;
    public final Map index2;

    public LazyIndex(SizeProvider provider) {
        source = provider;
        index2 = new HashMap();
    }

    @Override
    public IndexItem[] newArray(int size) {
        loaded = false;
        return new IndexItem[size];
    }

    @Override
    public void propagateData(ByteStream stream) {
        // One slot per four units of the source range, e.g. start 0 and end 40 give 10 items.
        int token = computeCount();
        resize(token);
        super.propagateData(stream);
        // The map is rebuilt only after the superclass has filled the items, so keys reflect the
        // streamed data.
        ensureLoaded();
    }

    public final int computeCount() {
        return (source.getEnd() - source.getStart()) / 4;
    }

    public void reset() {
        loaded = false;
        ensureLoaded();
    }

    @Override
    public IndexItem newInstance() {
        loaded = false;
        return new IndexItem();
    }

    /**
     * index is an item key looked up in the map, not a position in the child array.
     */
    public IndexItem getAt(int index) {
        ensureLoaded();
        return (IndexItem) index2.get(index);
    }

    public final void ensureLoaded() {
        if (!loaded) {
            // The flag is set before rebuilding, and the map is cleared first so keys from removed
            // items don't linger; with duplicate keys the later item wins.
            loaded = true;
            index2.clear();
            IndexItem[] entries = (IndexItem[]) getChildArray();
            if (entries != null && entries.length != 0) {
                int length = entries.length;
                for (int i = 0; i < length; i++) {
                    KeyedItem entry = entries[i];
                    index2.put(entry.get(), entry);
                }
            }
        }
    }

    @Override
    public void onRelease() {}
}
