package app.tree;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.function.Predicate;

/**
 * Array backed container for child nodes.
 *
 * Supports structural modifications such as insertion, removal,
 * compaction and resizing.
 */

public abstract class NodeContainer extends CompositeNode implements NodeArrayFactory {

    /**
     * Backing storage for child nodes.
     */

    public Node[] elements;


    /*
     * --- Lifecycle --------------------------------------------------------------------------
     */

    /**
     * Creates a new empty container.
     */
    public NodeContainer() {
        // Runs during construction, before subclass fields are set, so newArray must not depend on
        // subclass state.
        this.elements = newArray(0);
    }

    /*
     * --- Management -------------------------------------------------------------------------
     */

    /**
     * Returns the number of stored child elements.
     */
    public final int size() {
        // This counts slots, including null gaps left by removeChild without compact.
        return elements.length;
    }


    /**
     * Appends a new element to the list.
     */
    public void append(Node n) {

        if (n == null) {
            return;
        }

        Node[] oldArr = elements;
        int oldLen = oldArr.length;

        // Each append copies the whole array once, because the array length always equals the
        // element count.
        elements = newArray(oldLen + 1);

        if (oldLen > 0) {
            System.arraycopy(oldArr, 0, elements, 0, oldLen);
        }

        elements[oldLen] = n;
        // A node moved from another container with a valid index fires onIndexChanged here, while
        // its parent is still the previous one.
        n.setIndex(oldLen);
        n.setParent(this);
    }

    /**
     * Returns the element at the specified index or {@code null}
     * when the index is out of range.
     */
    public final Node get(int idx) {

        // Out-of-range and negative indices give null instead of throwing, and the iterators rely
        // on this.
        if (idx < size() && idx >= 0) {
            return elements[idx];
        }

        return null;
    }

    /**
     * Sorts the container using a user provided comparator.
     */
    public void sortChildren(Comparator sorter) {

        compact();

        Node[] arr = elements;

        if (sorter == null || arr == null) {
            return;
        }

        if (arr.length < 2) {
            return;
        }

        Arrays.sort(arr, 0, arr.length, sorter);

        for (int i = 0; i < arr.length; ++i) {

            // Every moved node gets its new position, and onIndexChanged fires for each one that
            // changed.
            arr[i].setIndex(i);
        }
    }

    /**
     * Ensures that the container contains at least
     * the requested number of elements.
     */
    public void ensureCapacity(int idx) {

        // idx is a length, not a position. The array is only ever grown here, never shrunk.
        if (idx <= size()) {
            return;
        }

        resize(idx);
    }

    /**
     * Checks whether the container contains the specified child.
     */
    public boolean contains(Object obj) {

        Node[] arr = elements;

        if (obj == null || arr == null) {
            return false;
        }

        for (Node n : arr) {

            if (isSame(n, obj)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns a live collection view over all elements.
     */
    public Collection asCollection(final boolean ignoreDisabled) {

        return new AbstractCollection() {

            @Override
            public boolean contains(Object obj) {
                return NodeContainer.this.contains(obj);
            }

            @Override
            public Iterator iterator() {
                return NodeContainer.this.iterator(ignoreDisabled);
            }

            @Override
            public int size() {
                return ignoreDisabled ? NodeContainer.this.countActive(true) : NodeContainer.this.size();
            }
        };
    }

    /**
     * Returns a live collection view over all elements, disabled ones included.
     */
    public Collection children() {
        return asCollection(false);
    }

    /**
     * Resizes the container to the specified size.
     *
     * Growing creates new nodes while shrinking truncates
     * the backing array.
     */
    public void resize(int len) {

        if (len < 0) {
            len = 0;
        }

        if (len == 0) {

            clear();
            return;
        }

        int delta = len - size();

        if (delta == 0) {
            return;
        }

        // A negative delta truncates the array. len is at least 1 here, so grow never gets a
        // negative length.
        grow(delta);
    }

    /**
     * Removes null gaps from the backing array.
     */
    public void compact() {

        if (elements == null) {
            return;
        }

        // With false, every non-null slot is counted, so active is exactly the length of the
        // gap-free array.
        int active = countActive(false);

        if (active == elements.length) {
            return;
        }

        Node[] newArr = newArray(active);
        int i = 0;

        for (Node n : elements) {

            if (n == null) {
                continue;
            }

            newArr[i] = n;
            // Indices are rebuilt densely. For slots [a, null, b], b moves from 2 to 1 and its
            // hook fires.
            n.setIndex(i);

            i++;
        }

        elements = newArr;
    }

    /**
     * Inserts a Node at the specified position.
     *
     * Existing elements are shifted upwards as required.
     */
    public void insert(int idx, Node n) {

        // Growing to the larger of size+1 and idx+1 leaves room for a shift, and also lets idx lie
        // past the end. For size 3 and idx 5, slots 3 to 5 are filled with new nodes, and slot 5
        // is then overwritten.
        int toGrow = Math.max(size(), idx) + 1;
        ensureCapacity(toGrow);

        Node[] arr = getChildArray();

        // Walks downward from the old last slot, so each node moves into a slot that is already
        // free.
        for (int i = arr.length - 2; i >= idx; --i) {

            Node shifted = arr[i];
            arr[i] = null;

            int targetIdx = i + 1;
            arr[targetIdx] = shifted;

            if (shifted != null) {
                shifted.setIndex(targetIdx);
            }
        }

        arr[idx] = n;

        n.setParent(this);
        n.setIndex(idx);
    }

    /**
     * Replaces the element at the specified position.
     */
    public void set(int idx, Node n) {

        // A negative idx is not guarded and throws when the array is indexed.
        ensureCapacity(idx + 1);

        elements[idx] = n;

        n.setIndex(idx);
        n.setParent(this);
    }

    /**
     * Removes all elements inside the container.
     */
    public void clear() {

        Node[] arr = elements;

        if (arr == null || arr.length == 0) {
            return;
        }

        for (int i = 0, len = arr.length; i < len; ++i) {

            Node n = arr[i];

            if (n == null) {
                continue;
            }

            // -1 marks a detached node, so setIndex skips the change hook here.
            n.setIndex(-1);
            n.setParent(null);

            arr[i] = null;
        }

        elements = newArray(0);
    }

    /**
     * Convenience wrapper for {@link #removeChild(Node, boolean)}.
     */
    public boolean remove(Node n) {
        return removeChild(n, true);
    }

    /**
     * Removes a child node from the container.
     */
    public boolean removeChild(Node n, boolean compact) {

        Node[] arr = elements;

        if (n == null || arr == null) {
            return false;
        }

        int active = arr.length;
        boolean changed = false;

        for (int i = 0; i < active; ++i) {

            // Matches by identity and clears every slot holding this instance. Without compact,
            // the null gaps stay and still count in size().
            if (n == arr[i]) {

                arr[i] = null;
                changed = true;
                // Detached as clear does, so the removed node keeps no parent or index.
                n.setIndex(-1);
                n.setParent(null);
            }
        }

        if (changed && compact) {

            compact();
        }

        return changed;
    }

    /**
     * Returns an iterator over the container contents.
     */
    public Iterator iterator(boolean ignoreDisabled) {
        return new ChildIterator(ignoreDisabled);
    }

    /**
     * Overwrite to decide what is evaluated true for {@link #contains(Object)}.
     *
     * According to default, only the identical instance in the underlying array
     * of this {@code NodeContainer} is meant to be equal.
     */
    public boolean isSame(Node cmp, Object forCheck) {
        return forCheck == cmp;
    }

    /**
     * Changes the length of the backing array by {@code delta}.
     *
     * A new array is allocated, the kept elements are copied into it
     * and new slots are filled with new nodes.
     */
    public final void grow(int delta) {

        Node[] oldArr = elements;
        int oldLen = oldArr.length;
        int requestedLen = oldLen + delta;

        Node[] newArr = newArray(requestedLen);
        int bound = oldLen;

        if (bound > requestedLen) {

            bound = requestedLen;
        }

        if (bound > 0) {

            System.arraycopy(oldArr, 0, newArr, 0, bound);
        }

        for (int i = requestedLen; i < oldLen; ++i) {

            Node dropped = oldArr[i];

            if (dropped != null) {
                dropped.setIndex(-1);
                dropped.setParent(null);
            }
        }

        for (int i = bound; i < requestedLen; ++i) {

            Node n = newInstance();

            newArr[i] = n;
            n.setIndex(i);
            n.setParent(this);
        }

        elements = newArr;
    }

    /**
     * Gives direct access to the underlying storage.
     */
    @Override
    public Node[] getChildArray() {
        return elements;
    }

    /**
     * Counts non-null elements inside the container.
     */
    public final int countActive(boolean ignoreDisabled) {

        Node[] arr = elements;

        if (arr == null) {
            return 0;
        }

        int count = 0;

        for (Node n : arr) {

            if (n == null) {
                continue;
            }

            if (ignoreDisabled) {

                if (n.isDisabled()) {
                    continue;
                }
            }

            ++count;
        }

        return count;
    }

    /*
     * --- Auxiliary --------------------------------------------------------------------------
     */

    /**
     * Returns a compact textual representation of the container.
     */
    @Override
    public String toString() {
        return "count=" + size();
    }

    /**
     * Iterator implementation for {@link NodeContainer}.
     */
    public class ChildIterator implements Iterator {

        public int cursor;

        public final int len;
        public final boolean ignoreDisabled;

        public ChildIterator(boolean ignoreDisabled) {

            this.ignoreDisabled = ignoreDisabled;

            this.cursor = 0;
            // The length is fixed at creation, so elements appended later are never visited.
            this.len = size();
        }

        public final boolean isExhausted() {
            return cursor >= len;
        }

        /**
         * Advances the cursor until a valid element is reached.
         */
        public final void skipDisabledNodes() {

            // Without filtering, null gaps are returned as they are.
            if (!ignoreDisabled || isExhausted()) {
                return;
            }

            Node c = get(cursor);

            while (true) {

                if (c != null && !c.isDisabled()) {
                    break;
                }

                ++cursor;
                c = get(cursor);

                // The check comes after get, because get already returns null past the end.
                if (cursor >= len) {
                    return;
                }
            }
        }

        @Override
        public Node next() {

            if (isExhausted()) {
                // An exhausted iterator returns null rather than throwing NoSuchElementException.
                return null;
            }

            Node ret = get(cursor);

            ++cursor;

            // Skipping right after advancing keeps hasNext accurate without another scan.
            skipDisabledNodes();

            return ret;
        }

        @Override
        public boolean hasNext() {

            skipDisabledNodes();

            return !isExhausted();
        }
    }

    /**
     * Filtering iterator.
     */

    public class FilteredIterator implements Iterator {

        public int cursor;

        public final Predicate predi;
        public final int len;

        public FilteredIterator(Predicate predi) {

            this.predi = predi;

            this.cursor = 0;
            // Like ChildIterator, only the length seen at creation is covered.
            this.len = size();
        }

        public final int getCursor() {
            return cursor;
        }

        /**
         * Returns whether the iterator can still provide elements.
         */
        public final boolean hasMore() {
            return cursor < len;
        }

        /**
         * Tests whether the supplied element satisfies
         * the iterator predicate.
         */
        public final boolean matches(Node n) {

            // A null predicate accepts everything, including null slots.
            return predi != null ? predi.test(n) : true;
        }

        /**
         * Advances the cursor until a matching element is found.
         */
        public final void skipMismatches() {

            if (predi == null) {
                return;
            }

            while (true) {

                if (!hasMore()) {
                    return;
                }

                if (matches(get(getCursor()))) {
                    return;
                }

                ++cursor;
            }
        }

        @Override
        public Node next() {

            if (!hasMore()) {
                return null;
            }

            Node ret = get(cursor);

            ++cursor;

            skipMismatches();

            return ret;
        }

        @Override
        public boolean hasNext() {

            skipMismatches();

            return hasMore();
        }
    }

    /**
     * Creates an iterator returning only nodes matching
     * the supplied predicate.
     */
    public Iterator filteredIterator(Predicate predi) {
        return new FilteredIterator(predi);
    }

    /**
     * Appends a newly created Node instance and returns it.
     */
    public final Node appendNew() {

        Node n = newInstance();

        append(n);

        return n;
    }
}
