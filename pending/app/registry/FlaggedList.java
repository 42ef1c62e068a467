/*
 * Exports the list's children as a bundle list and keeps the list's ordered flag in step with each
 * child's flag. toBundle walks the children and packs the bundles it keeps at consecutive indices.
 * It skips disabled children, children with no bundle, and unflagged children when only flagged
 * ones are asked for. asList gives a read-only view of child keys, backed by size2 and get2.
 * setOrdered pushes a changed flag to every child in the child array.
 */
package app.registry;

import app.buffer.IntValue;
import app.buffer.Property;
import app.serial.Bundle2;
import app.serial.BundleList;
import app.serial.SerializerProvider;
import java.util.AbstractList;
import java.util.Collection;
import java.util.List;

public abstract class FlaggedList extends ListBase
        implements SerializerProvider {

    /**
     * setOrdered copies this value into every child, and subclasses read it through isOrdered when
     * they build a new child.
     */
    public boolean ordered;

    public FlaggedList(IntList list, IntValue count, IntValue cap,
                       boolean ord) {
        super(list, count, cap);
        ordered = ord;
        init((byte) 0);
    }

    /**
     * Returns null rather than an empty list, both when size2 is zero and when every child was
     * skipped. The index i advances only after a put, so with three children where the middle one
     * is disabled, the other two land at indices 0 and 1.
     */
    public BundleList toBundle(boolean onlyFlagged) {
        BundleList b = new BundleList();
        boolean emp = true;
        if (0 == size2()) {
            b = null;
        } else {
            int i = 0;
            for (Property e : (Collection<Property>) children()) {
                if (e.isDisabled()) {
                    continue;
                }
                if (onlyFlagged) {
                    if (!e.isFlagged()) {
                        continue;
                    }
                }
                Bundle2 c = e.getBundle();
                if (null == c) {
                    continue;
                }
                emp = false;
                b.put(i, c);
                i++;
            }
            if (emp) {
                b = null;
            }
        }
        return b;
    }

    public BundleList snapshot() {
        return toBundle(true);
    }

    @Override
    public void onChanged() {
    }

    public boolean isOrdered() {
        return ordered;
    }

    public void setOrdered(boolean ordered) {
        // An unchanged value returns here, so the children's flags are not rewritten.
        if (this.ordered == ordered) {
            return;
        }
        this.ordered = ordered;
        Property[] arr = (Property[]) getChildArray();
        if (null != arr) {
            for (Property e : arr) {
                e.setFlag(ordered);
            }
        }
    }

    public List asList() {
        return new AbstractList() {
            @Override
            public int size() {
                return FlaggedList.this.size2();
            }

            @Override
            public String get(int index) {
                Property e = (Property) FlaggedList.this.get2(index);
                return null != e ? e.getKey()
                        : null;
            }
        };
    }
}
