/*
 * Implements the tree operations of a node that holds children by running each one over the array
 * from getChildArray. Null slots are skipped, and a null array gives null, 0 or an early return.
 * Byte collection, writing, size summing and disposal stop at a disabled node. Stream propagation
 * skips that check, so a disabled node still passes the stream to its children. Search stops as
 * soon as the counter's target is reached, and dispose runs beforeDispose, disposeChildren and
 * onRelease in that order.
 */
package app.tree;

import app.api.ByteStream;
import app.list.ComparableList;
import java.io.OutputStream;

/**
 * Base class for nodes that are made of child nodes.
 */

public abstract class CompositeNode extends Node {

    /**
     * Returns all children referenced by this container.
     */

    public abstract Node[] getChildArray();

    @Override
    public byte[] collectBytes() {

        if (isDisabled()) {
            return null;
        }

        Node[] arr = getChildArray();

        if (arr == null) {
            return null;
        }

        byte[] output = null;

        for (Node n : arr) {

            if (n == null) {
                continue;
            }

            // concatBytes returns null when both sides are empty, so children with null or empty
            // bytes add nothing; for example [1,2], null, [3] yields [1,2,3].
            output = Node.concatBytes(output, n.collectBytes());
        }

        return output;
    }

    @Override
    public int writeContent(OutputStream out) {

        if (isDisabled()) {
            return 0;
        }

        Node[] arr = getChildArray();

        if (arr == null) {
            return 0;
        }

        int written = 0;

        for (Node n : arr) {

            if (n == null) {
                continue;
            }

            // Goes through write rather than writeContent, so a disabled child adds 0 to the
            // count.
            written += n.write(out);
        }

        return written;
    }

    @Override
    public int totalSize() {

        if (isDisabled()) {
            return 0;
        }

        Node arr[] = getChildArray();

        if (arr == null) {
            return 0;
        }

        int sum = 0;

        for (Node n : arr) {

            if (n == null) {
                continue;
            }

            sum += n.totalSize();
        }

        return sum;
    }

    @Override
    public void propagateData(ByteStream boilerplate) {

        Node arr[] = getChildArray();

        if (arr == null) {
            return;
        }

        for (Node n : arr) {

            if (n == null) {
                continue;
            }

            // attachTo first passes the stream to the child's own descendants and then notifies
            // the child's callback, so callbacks fire bottom-up.
            n.attachTo(boilerplate);
        }
    }

    @Override
    public void search(OccurrenceCounter counter) {

        if (counter.found) {
            return;
        }

        // Matching is by identity, and a match also ends the search of this subtree.
        if (counter.target == this) {

            counter.found = true;
            return;
        }

        Node arr[] = getChildArray();

        if (arr == null) {
            return;
        }

        for (int iter = 0, len = arr.length; iter < len; ++iter) {

            // Checked before each child, so no later sibling is visited once a deeper match is
            // found.
            if (counter.found) {
                return;
            }

            Node n = arr[iter];

            if (n == null) {
                continue;
            }

            n.search(counter);
        }
    }

    /**
     * Hook that is called before this object is
     * disposed.
     */

    public void beforeDispose() {
    }


    /**
     * Disposes all children, including {@link ComparableList}s.
     */

    public void disposeChildren() {

        Node arr[] = getChildArray();

        if (arr == null) {
            return;
        }

        for (Node n : arr) {

            // Only nested composites and ComparableLists are disposed; other node kinds and nulls
            // are left untouched.
            if (n instanceof CompositeNode) {

                ((CompositeNode) n).dispose();
            }
            else if (n instanceof ComparableList) {

                ((ComparableList) n).dispose();
            }
        }
    }

    /**
     * Called last when this node is disposed.
     */

    public abstract void onRelease();

    /**
     * Disposes this node and its children unless it is disabled.
     */

    public final void dispose() {

        if (isDisabled()) {
            return;
        }

        beforeDispose();
        disposeChildren();
        onRelease();
    }
}
