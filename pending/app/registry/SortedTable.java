/*
 * Holds BlockEntry rows that are sorted, exported as bundles and written to a byte stream, while
 * keeping shared counters in step. On release, the values counter gets the row count and the keys
 * counter gets an offset derived from the parent and the header prefix size. propagateData
 * reserves header size plus keys, resizes to the values count, and writes each row padded out to
 * the links size. snapshotRows sorts the rows before exporting them.
 */
package app.registry;

import app.api.ByteStream;
import app.buffer.ShortCounter;
import app.serial.BundleList;
import app.serial.SerializerProvider;
import app.size.SizeProvider;
import app.tree.Node;
import app.tree.NodeContainer;
import app.xml.model.BlockEntry;
import java.util.Collection;
import java.util.Comparator;

public class SortedTable extends NodeContainer
        implements Comparator, SerializerProvider {

    public final SizeProvider header;
    public final ShortCounter keys;
    public final ShortCounter values;
    public final ShortCounter links;


    public SortedTable(SizeProvider header, ShortCounter keys,
                       ShortCounter values, ShortCounter links
    ) {
        this.header = header;
        this.keys = keys;
        this.values = values;
        this.links = links;
    }

    @Override
    public int compare(Object elem1, Object elem2) {
        return compareEntries((BlockEntry) elem1, (BlockEntry) elem2);
    }

    /**
     * The row count is truncated to short before being stored in the values counter.
     */
    private void syncCount() {
        short num = (short) size2();
        values.set(num);
    }

    @Override
    public void onRelease() {
        syncCount();
        fixOffset();
    }

    public void sortSelf() {
        sortChildren(this);
    }

    public int compareEntries(BlockEntry me, BlockEntry other) {
        return me.compareTo(other);
    }

    /**
     * With no parent nothing is stored. Otherwise keys receives parent.countOccurrences(this)
     * minus the header prefix size: a result of 12 with a prefix of 4 stores 8.
     */
    public final void fixOffset() {
        Node parent = getParent();
        if (null == parent) {
            return;
        }
        int myIndex = parent.countOccurrences(this);
        int retval = myIndex - header.getPrefixSize();
        keys.set((short) retval);
    }

    /**
     * Every non-null row is reset before the children are cleared.
     */
    @Override
    public void clear() {
        BlockEntry[] arr = (BlockEntry[]) getChildArray();
        if (null == arr || 0 == arr.length) {
            super.clear();

            return;
        }
        for (BlockEntry e : arr) {
            if (null == e) {
                continue;
            }
            e.reset();
        }
        super.clear();
    }

    public BundleList snapshotRows() {
        sortSelf();
        BundleList b = new BundleList();
        int idx = 0;
        for (BlockEntry e : (Collection<BlockEntry>) this.children()) {
            b.put(idx, e.getBundle());
            idx++;
        }
        return b;
    }


    @Override
    public BlockEntry newInstance() {
        // Each new row is built with the current links value.
        return new BlockEntry(links.getValue());
    }

    @Override
    public BlockEntry[] newArray(int length) {
        return new BlockEntry[length];
    }

    @Override
    public void propagateData(ByteStream out) {
        int pos = 0;
        int linkPos = links.getValue();

        out.reserve(header.getHeaderSize() + keys.get());
        resize(values.get());
        for (BlockEntry e : (BlockEntry[]) getChildArray()) {
            pos = out.position();
            e.writeTo(out);
            // Shifts by links minus the bytes the row wrote: with links 16 and a row that wrote 10
            // bytes, the shift is 6.
            out.shift(linkPos - (out.position() - pos));
        }
    }
}
