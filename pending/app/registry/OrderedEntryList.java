/*
 * Manages EntryNode children that share a default priority, and fills them from bundles or from a
 * byte stream. resolvePriority runs whenever a node is created. It checks the ancestor
 * CacheEntry's holder first, then the list's own default, then the first child with a nonzero
 * priority. Lookups match children by key string, or by ConfigKey together with the fixed flag,
 * and getOrAdd and addAllFrom create missing entries instead of failing. propagateData calls
 * writeStep repeatedly. Each step appends a node, lets it read from the stream, and keeps it only
 * if the stream position moved.
 */
package app.registry;

import app.config.ConfigHolder;
import app.config.ConfigTables;
import app.config.EntryNode;
import app.meta.CacheEntry;
import app.api.ByteStream;
import app.serial.Bundle2;
import app.serial.BundleList;
import app.serial.SerializerProvider;
import app.service.ConfigKey;
import app.size.SizeInfo;
import app.size.SizeProvider;
import app.tree.Node;
import app.tree.NodeContainer;
import java.util.AbstractList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public class OrderedEntryList extends NodeContainer
        implements Comparator, SerializerProvider {

    /**
     * Accepts a node only if it is non-null, not disabled and not hidden; filteredIterator uses
     * this filter.
     */
    public static final Predicate ACTIVE_FILTER = new Predicate() {

        public boolean isActive(EntryNode e) {
            if (null != e && !e.isDisabled()) {
                return !e.isHidden();
            }
            return false;
        }

        @Override
        public boolean test(Object o) {
            return isActive((EntryNode) o);
        }
    };
    /**
     * Zero means unset; resolvePriority fills it from the first child that has a nonzero priority.
     */
    public byte defaultPriority;

    @Override
    public EntryNode[] newArray(int length) {
        return new EntryNode[length];
    }

    /**
     * The priority is resolved before the new item joins the children, and only then is the item
     * appended.
     */
    public EntryNode createItem(boolean fixed) {
        byte defP = resolvePriority();
        EntryNode item = new EntryNode(fixed);
        item.setPriority(defP);
        append(item);
        return item;
    }

    public Iterator filteredIterator() {
        return super.filteredIterator(ACTIVE_FILTER);
    }

    private ConfigHolder findHolder() {
        CacheEntry entry = (CacheEntry) findAncestorExact(CacheEntry.class);
        return null != entry ? entry.getConfigHolder()
                : null;
    }

    /**
     * Holder hash codes are collected in a set and the first repeated code returns true. When
     * active is set, only nodes passing ACTIVE_FILTER are checked.
     */
    public boolean hasDuplicate(boolean active) {
        Set handles = new HashSet();
        Iterator iterator = active ? filteredIterator()
                : iterator2(true);
        for (; iterator.hasNext(); ) {
            EntryNode e = (EntryNode) iterator.next();
            Integer code = e.getHolder().hashCode();
            if (handles.contains(code)) {
                return true;
            }
            handles.add(code);
        }
        return false;
    }

    /**
     * Sets the default and overwrites every child's priority; with no child array, only the
     * default changes.
     */
    public void setPriority(byte priority) {
        defaultPriority = priority;
        EntryNode[] arr = (EntryNode[]) getChildArray();
        if (null == arr) {
            return;
        }
        for (EntryNode entryNode : arr) {
            entryNode.setPriority(priority);
        }
    }

    public EntryNode findByKey(String key) {
        EntryNode[] elements = (EntryNode[]) getChildArray();
        if (null == elements) {
            return null;
        }
        for (EntryNode element : elements) {
            if (element.getHolder().matchesKey(key)) {
                return element;
            }
        }
        return null;

    }

    /**
     * A child's nonzero priority is written back to the holder and to defaultPriority, so later
     * calls stop at an earlier source. Returns 0 when every source is zero.
     */
    public byte resolvePriority() {
        ConfigHolder self;

        self = findHolder();
        if (null != self) {
            byte p = self.getPriority();
            if (0 != p) {
                return p;
            }
        }

        if (0 != defaultPriority) {
            return defaultPriority;
        }

        EntryNode[] elements = (EntryNode[]) getChildArray();
        if (null == elements) {
            return 0;
        }
        for (EntryNode element : elements) {
            if (null == element) {
                continue;
            }
            byte p = element.getPriority();
            if (0 == p) {
                continue;
            }
            if (null != self) {
                self.setPriority(p);
            }
            defaultPriority = p;
            return p;
        }
        return 0;
    }

    /**
     * Returns true only when every non-null child is hidden, which includes a list with no
     * children.
     */
    public boolean allValid() {
        for (EntryNode e : (Collection<EntryNode>) children()) {
            if (null == e) {
                continue;
            }
            if (e.isHidden()) {
                continue;
            }
            return false;
        }
        return true;
    }

    @Override
    public void onRelease() {
    }

    /**
     * On a miss, the new entry's holder is bound to the key, so later findExisting calls with the
     * same key and fixed flag return this entry.
     */
    public EntryNode getOrAdd(ConfigKey key, boolean fixed) {
        EntryNode e = findExisting(key, fixed);
        if (null != e) {
            return e;
        }
        byte pr = resolvePriority();
        e = createItem(fixed);
        e.setPriority(pr);
        ConfigKey self = e.getHolder();
        self.bind(key);
        return e;
    }

    @Override
    public int compare(Object elem1, Object elem2) {
        return compareItems((EntryNode) elem1, (EntryNode) elem2);
    }

    public int compareItems(EntryNode me, EntryNode other) {
        return me.compareWith(other);
    }

    /**
     * Fixed and non-fixed entries with the same key are kept apart: only an entry whose fixed flag
     * matches can be returned. A null key or missing child array gives null.
     */
    public EntryNode findExisting(ConfigKey key, boolean isFixed) {
        if (null == key) {
            return null;
        }
        EntryNode[] items = (EntryNode[]) getChildArray();
        if (null == items) {
            return null;
        }
        for (EntryNode e : items) {
            if (null == e) {
                continue;
            }
            if (isFixed != e.isFixed()) {
                continue;
            }
            if (key.equals(e.getHolder())) {
                return e;
            }
        }
        return null;
    }

    /**
     * When no child matches, a node is made through appendNew and the key is set on its holder.
     */
    public EntryNode getOrAddKey(String key) {
        EntryNode e = findByKey(key);
        if (null != e) {
            return e;
        }
        e = (EntryNode) appendNew();
        ConfigKey b = e.getHolder();
        b.setKey(key);
        return e;
    }

    @Override
    public EntryNode newInstance() {
        byte defP = resolvePriority();
        EntryNode item = new EntryNode(false);
        item.setPriority(defP);
        return item;
    }

    /**
     * Unlinks the node, then removes it through the parent's removal. removeChild routes here, so
     * removals made through this list unlink first. Returns false for null.
     */
    public boolean addItem(EntryNode e, boolean raw) {
        if (null == e) {
            return false;
        }
        e.unlink();
        return super.removeChild(e, raw);
    }

    /**
     * Fixed children keep their current depth; only non-fixed children are updated.
     */
    public void setDepth(int depth) {
        EntryNode[] arr = (EntryNode[]) getChildArray();
        if (null == arr) {
            return;
        }
        for (EntryNode child : arr) {
            if (child.isFixed()) {
                continue;
            }
            child.setDepth(depth);
        }
    }
    /**
     * Takes the largest indexCount among the children's own child lists; 0 when there are no
     * children.
     */
    public int maxDepth() {
        EntryNode[] arr = (EntryNode[]) getChildArray();
        int maxDepth = 0;
        if (null == arr) {
            return maxDepth;
        }
        for (EntryNode e : arr) {
            int depth = e.getChildList().indexCount();
            if (depth > maxDepth) {
                maxDepth = depth;
            }
        }
        return maxDepth;
    }

    /**
     * For each entry in the other list, finds or creates an entry here with the same holder and
     * fixed flag, then copies the contents across.
     */
    public void addAllFrom(OrderedEntryList other) {
        if (null == other || other == this) {
            return;
        }
        for (EntryNode e : (Collection<EntryNode>) other.children()) {
            EntryNode self = getOrAdd(e.getHolder(), e.isFixed());
            self.copyFrom(e);
        }
    }

    public void refresh() {
        sortChildren(this);
    }

    /**
     * Children with no bundle are skipped, so indices in the result stay consecutive.
     */
    public BundleList toBundle() {
        BundleList b = new BundleList();
        int i = 0;
        for (EntryNode n : (Collection<EntryNode>) children()) {
            Bundle2 c = n.getBundle();
            if (null == c) {
                continue;
            }
            b.put(i, c);
            i++;
        }
        return b;
    }

    @Override
    public boolean removeChild(Node e, boolean raw) {
        return addItem((EntryNode) e, raw);
    }

    public List asList() {
        return new AbstractList() {
            @Override
            public int size() {
                return OrderedEntryList.this.size2();
            }

            @Override
            public ConfigKey get(int index) {
                EntryNode node = (EntryNode) OrderedEntryList.this.get2(index);
                return null != node ? node.getHolder()
                        : null;
            }
        };
    }

    /**
     * Returns false when there is no size provider or its type is not ConfigTables.TYPE. It also
     * returns false for a nonzero priority that differs from the first size byte. Otherwise it
     * appends a node, and the step counts as done only if the stream position advanced; a node
     * that read nothing is removed again.
     */
    public final boolean writeStep(ByteStream out) {
        boolean retval = false;
        SizeProvider provider = out.getSizeProvider();
        if (null == provider) {
            return retval;
        }
        if (provider.getType() != ConfigTables.TYPE) {
            return false;
        }
        SizeInfo info = out.getSizeInfo();
        byte priority = resolvePriority();
        if (0 != priority) {
            if (info.getFirst().getByteValue() != priority) {
                return retval;
            }
        }
        // The position is taken before appending, so a node that consumed nothing can be detected
        // and removed. A false result is also what ends the loop in propagateData.
        int originOffset = out.position();

        EntryNode node = (EntryNode) appendNew();
        node.attachTo(out);
        boolean done = out.position() > originOffset;
        if (!done) {
            remove(node);
        }
        retval = done;
        return retval;
    }

    @Override
    public void propagateData(ByteStream out) {

        // The loop body is empty and the update clause calls writeStep, so steps run until one
        // returns false. If three nodes read data and a fourth reads nothing, there are four calls
        // and three nodes kept.
        for (boolean cont = true; cont; cont = writeStep(out)) {
        }
    }

    /**
     * A null bundle list is ignored. Each entry's "is_sparse" flag, false when absent, decides
     * whether the created node is fixed.
     */
    public void loadFrom(BundleList b) {
        if(null==b){
            return;
        }
        int n=b.size();
        for(int i=0;i<n;i++){
            Bundle2 c=b.bundleAt(i);
            boolean isFixed=c.getBoolean("is_sparse",false);
            EntryNode node=createItem(isFixed);
            node.loadBundle(c);
        }
    }
}
