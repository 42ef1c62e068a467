/*
 * Keeps an array of Node slots, created through a NodeArrayFactory so subclasses control the
 * array's runtime type, plus a label used for hashing and printing. add copies the array into one
 * a slot longer. remove clears every slot holding the given reference, then compact rebuilds the
 * array without nulls. Reads go through getSlot, which bounds-checks. The list view and
 * SlotIterator both fix their size when created, so they see later changes only within that
 * length.
 */
package app.cache3;

import app.tree.Node;
import app.tree.NodeArrayFactory;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;

public abstract class SlotCache {

    public final NodeArrayFactory factory;
    public final String label;
    /**
     * Replaced with a new array by add and compact; remove edits it in place before compacting.
     */
    public Node[] slots;

    public SlotCache(NodeArrayFactory factory, String label) {
        this.factory = factory;
        this.label = label;
        // Starts as an empty array, not null.
        this.slots = factory.create(0);
    }

    /**
     * Counts non-null entries; compact uses this count to size its new array.
     */
    public final int countFilled() {
        Node[] nodes = this.slots;
        int count = 0;
        for (Node node : nodes) {
            if (node != null) {
                count++;
            }
        }
        return count;
    }

    public List asList() {
        return new AbstractList() {

            // Size is captured once when the view is made; get still reads the live array through
            // getSlot, so indexes past a later shrink come back null.
            public final int count = SlotCache.this.size();

            @Override
            public Node get(int index) {
                return SlotCache.this.getSlot(index);
            }

            @Override
            public int size() {
                return this.count;
            }
        };
    }

    /**
     * Example: [A, null, B] has 2 filled of length 3, so a new array [A, B] from the factory
     * replaces it, keeping order. A full array is left as it is, with no allocation.
     */
    public final void compact() {
        Node[] current = this.slots;
        int filled = countFilled();
        int length = current.length;
        if (filled == length) {
            return;
        }
        Node[] compacted = newSlotArray(filled);
        int writeIndex = 0;
        for (int index = 0; index < length; index++) {
            Node node = current[index];
            if (node != null) {
                compacted[writeIndex] = node;
                writeIndex++;
            }
        }
        this.slots = compacted;
    }

    public void remove(Node node) {
        if (node == null) {
            return;
        }
        int length = this.slots.length;
        boolean removed = false;
        for (int i = 0; i < length; i++) {
            Node[] arr = this.slots;
            // Compared by identity, so every slot holding this same reference is cleared, not just
            // the first; an equal but different object is untouched.
            if (node == arr[i]) {
                arr[i] = null;
                removed = true;
            }
        }
        // Compacts only when something changed, leaving no null gaps behind.
        if (removed) {
            compact();
        }
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof KeyedSlotCache) && (this.hashCode() == obj.hashCode());
    }

    /**
     * Indexed access. Null if out of range.
     */
    public Node getSlot(int index) {
        // Negative or too-large indexes give null instead of throwing, which the iterator relies
        // on at the end.
        int n = size();
        if (index >= 0 && index < n) {
            return this.slots[index];
        }
        return null;
    }

    @Override
    public int hashCode() {
        // Depends only on the label, so caches with the same label hash alike whatever their
        // slots.
        return this.label.hashCode() * 31;
    }

    public void add(Node node) {
        if (node == null) {
            return;
        }
        // Each add allocates a copy one longer, so n adds copy O(n^2) elements; duplicates are
        // kept.
        int i = this.slots.length;
        Node[] newSlots = newSlotArray(i + 1);
        System.arraycopy(this.slots, 0, newSlots, 0, i);
        newSlots[i] = node;
        this.slots = newSlots;
    }

    public final Node[] newSlotArray(int size) {
        return factory.create(size);
    }

    /**
     * Returns iterator over slots. If skipEmpty is true, null and disabled
     * entries are skipped.
     */
    public Iterator iterator(boolean skipEmpty) {
        return new SlotIterator(skipEmpty);
    }

    public Node[] getSlots() {
        return this.slots;
    }

    @Override
    public String toString() {
        return this.slots.length + "{" + this.label + "}";
    }

    public int size() {
        Node[] nodes = this.slots;
        if (nodes == null) {
            return 0;
        }
        return nodes.length;
    }

    public class SlotIterator implements Iterator {

        public final boolean skipEmpty;
        public int index;
        public final int limit;

        public SlotIterator(boolean skipEmpty) {
            this.skipEmpty = skipEmpty;
            this.index = 0;
            // Fixed at creation, so slots added later are not reached.
            this.limit = SlotCache.this.size();
        }

        public final boolean isExhausted() {
            return index >= limit;
        }

        @Override
        public boolean hasNext() {
            skipInvalid();
            return !isExhausted();
        }

        public final void skipInvalid() {
            if (!skipEmpty || isExhausted()) {
                return;
            }
            Node node = SlotCache.this.getSlot(index);
            // getSlot returns null past the end, so the index check is what stops the loop at
            // limit. Example: [null, A] moves index to 1 and stops at A.
            while (node == null || node.isDisabled()) {
                index++;
                node = SlotCache.this.getSlot(index);
                if (index >= limit) {
                    break; // avoid infinite loop on fully null array
                }
            }
        }

        @Override
        public Node next() {
            // Returns null at the end instead of throwing NoSuchElementException.
            if (isExhausted()) {
                return null;
            }
            Node node = getSlot(index);
            index++;
            // Skipping ahead here leaves index on a valid node or at limit for the next hasNext.
            skipInvalid();
            return node;
        }
    }
}
