package app.tree;

import app.api.ByteStream;
import app.api.PassPreparer;
import java.io.OutputStream;

public abstract class Node {

    /**
     * Index inside the owning container.
     */

    public int index = -1;

    public PassPreparer data;
    public Node parent;
    public boolean disabled;

    /**
     * Connects two memory block to one array of byte.
     */

    public static byte[] concatBytes(byte []one, byte[] two) {

    	boolean oneEmpty = one == null || one.length == 0;
    	boolean twoEmpty = two == null || two.length == 0;

    	// Returns null rather than an empty array. When only one input has bytes, that same array
    	// is returned without a copy.
    	if (oneEmpty && twoEmpty) {
    		return null;
    	}
    	else if (oneEmpty) {
    		return two;
    	}
    	else if (twoEmpty ) {
    		return one;
    	}

        // For [1,2] and [3], the result is [1,2,3] of length 3.
        byte[] c= new byte[one.length + two.length];

        int oneLen = one.length;

        System.arraycopy(one, 0, c, 0, oneLen);
        System.arraycopy(two, 0, c, oneLen, two.length);

        return c;
    }

    /*
     * --- Worker ----------------------------------------------------------------------------
     */

    /**
     * Sets the optional data callback of this {@code Node}.
     */

    public final void setData(PassPreparer data) {
        this.data = data;
    }

    /**
     * Counts occurrences of specified {@link Node}.
     */

    public final int countOccurrences(Node n) {

        OccurrenceCounter storer = new OccurrenceCounter(n);

        search(storer);
        return storer.count;
    }

    /**
     * Writes this {@code Node} only if it is not disabled.
     */

    public final int write(OutputStream out) {

    	if (isDisabled()) {
    		return 0;
    	}

        // Subclasses write only when enabled, so the disabled check lives here once.
        return writeContent(out);
    }

    /**
     * Searches the counter's target below this {@code Node}.
     */

    public abstract void search(OccurrenceCounter counter);

    /**
     * Sub classes must specify hand that specified {@code OutputStream}
     * is supplied with its required bytes.
     */

    public abstract int writeContent(OutputStream out);

    /**
     * Checks if an ancestor exists with an exact class of passed one.
     */

    public final Object findAncestorExact(Class c) {

        Node back = getParent();

        while (back != null) {

            // Only an exact class match counts, so subclasses are passed over. The search starts
            // at the parent, never at this node.
            if (back.getClass() != c) {

                back = back.getParent();
                continue;
            }

            return back;
        }

        return null;
    }

    /**
     * Disabled nodes write no data.
     */

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
       return disabled;
    }

    /**
     * Returns the parent of this {@code Node}.
     */

    public final Node getParent() {
    	return parent;
    }

    /**
     * Informs the data callback that no {@link ByteStream} is connected anymore.
     */

    public void detach() {
        // A null stream tells the callback that it is detached.
        notifyData(null);
    }

    /**
     * Checks if an ancestor exists that might be a sub class of
     * passed class too.
     */

    public final Object findAncestor(Class c) {

        Node back = getParent();

        while (back != null) {

            // Subclasses match here, unlike findAncestorExact.
            if (!c.isInstance(back)) {

                back = back.getParent();
                continue;
            }

            return back;
        }

        return null;
    }

    /**
     * Passes the specified {@link ByteStream} to all descendants
     * and then to the data callback of this {@code Node}.
     */

    public final void attachTo(ByteStream boilerplate) {

        // Descendants receive the stream before this node's own callback.
        propagateData(boilerplate);
        notifyData(boilerplate);
    }

    /**
     * Spreads the supplied {@code ByteStream} to all descendants.
     */

    public abstract void propagateData(ByteStream boilerplate);

    /**
     * Sets the current index in the owning container.
     *
     * The change hook is only called when both the old and
     * the new index are valid and differ.
     */

    public final void setIndex(int idx) {

        int oldIdx = index;

        if (idx == oldIdx) {
            return;
        }

        index = idx;

        // -1 means "not in a container". Entering or leaving a container never fires the hook,
        // only real moves do.
        if (oldIdx == -1 || idx == -1) {
            return;
        }

        onIndexChanged(oldIdx, idx);
    }

    /**
     * Returns the total size of the content of this {@code Node}.
     */

    public abstract int totalSize();

    /**
     * Hook to react to index changes of {@code Node} instances
     * if required.
     */

    public void onIndexChanged(int oldIdx, int newIdx) {
    }

    /**
     * Passes the stream, or {@code null} on detach, to the data
     * callback if one is set.
     */

    public final void notifyData(ByteStream bh) {

        PassPreparer n = this.data;

        if (n != null) {

            n.prepare(bh, this);
        }
    }

    /**
     * Returns the index of this {@code Node} inside its owning container.
     */

    public final int getIndex() {
        return index;
    }

    /**
     * Returns a byte array representing the content of {@code this}.
     */

    public abstract byte[] collectBytes();

    /**
     * Updates the parent reference.
     */

    public final void setParent(Node parent) {

        // A self reference is ignored, which prevents a node from being its own parent.
        if (parent == this) {

            return;
        }

        this.parent = parent;
    }
}
