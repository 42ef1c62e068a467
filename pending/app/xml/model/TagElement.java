/*
 * Models a start-element node: six ShortCounter fields plus a SortedTable of BlockEntry children,
 * all appended as the node's parts. The table holds the attribute entries, and the id, class and
 * style counters store 1-based positions into it. onOpen fills attrStart and childCount from the
 * table, while onClose sorts the table and rewrites the three stored positions to match the new
 * order. Name and id lookups scan the table's children, and the prefix and URI come from the
 * container entry chosen by the name reference.
 */
package app.xml.model;

import app.buffer.ShortCounter;
import app.config.Config;
import app.registry.SortedTable;
import app.tree.Node;
import app.xml.config.ConfigTables;
import java.util.Collection;

public class TagElement extends NamedNode {
    /**
     * Set only through setParent; appendText and the attach and detach overrides read it through
     * getParent and check it for null first.
     */
    public EndElement parent;
    public final ShortCounter attrStart;
    public final ShortCounter attrEnd;
    public final ShortCounter childCount;
    public final ShortCounter idAttr;
    public final ShortCounter classAttr;
    public final ShortCounter styleAttr;
    /**
     * Built over the config and the attrStart, childCount and attrEnd counters; every lookup and
     * stored position in this class refers to its children.
     */
    public final SortedTable stack;

    public TagElement() {
        super(ConfigTables.XML_START_ELEMENT, 7);
        // The two attribute bounds start at 20, while the other four counters use the default
        // constructor.
        this.attrStart = new ShortCounter((short) 20);
        this.attrEnd = new ShortCounter((short) 20);
        this.childCount = new ShortCounter();
        this.idAttr = new ShortCounter();
        this.classAttr = new ShortCounter();
        this.styleAttr = new ShortCounter();
        this.stack = new SortedTable(getConfig(), this.attrStart, this.childCount, this.attrEnd);
        append(this.attrStart);
        append(this.attrEnd);
        append(this.childCount);
        append(this.idAttr);
        append(this.classAttr);
        append(this.styleAttr);
        append(this.stack);
    }

    // Sorts the attributes and refreshes the stored id/class/style positions.
    private void trimAttributes() {
        SortedTable table = getStack();
        // The entries are fetched before sorting because the stored positions are only valid for
        // the old order. Example: classAttr 3 points at index 2; if sortSelf moves that entry to
        // index 0, classAttr becomes 1.
        Node idNode = (BlockEntry) table.get(this.idAttr.get() - 1);
        BlockEntry classNode = (BlockEntry) table.get(this.classAttr.get() - 1);
        BlockEntry styleNode = (BlockEntry) table.get(this.styleAttr.get() - 1);
        table.sortSelf();
        if (idNode != null) {
            this.idAttr.set((short) (idNode.getIndex() + 1));
        }
        if (classNode != null) {
            this.classAttr.set((short) (classNode.getIndex() + 1));
            if (!"class".equals(classNode.getName())) {
                classNode.addAttribute("class", 0);
            }
        }
        if (styleNode != null) {
            this.styleAttr.set((short) (styleNode.getIndex() + 1));
            if (!"style".equals(styleNode.getName())) {
                styleNode.addAttribute("style", 0);
            }
        }
    }

    @Override
    public String toString() {
        String s = getQualifiedName();
        if (s == null) {
            return super.toString();
        }
        StringBuilder builder = new StringBuilder();
        builder.append(s);
        BlockEntry[] childArray = (BlockEntry[]) stack.getChildArray();
        if (childArray != null) {
            // The i <= 10 check stops after index 10, so at most eleven entries are printed even
            // when more exist.
            for (int i = 0; i < childArray.length && i <= 10; i++) {
                builder.append(" ");
                builder.append(childArray[i].toString());
            }
        }
        return builder.toString();
    }

    public BlockEntry lastClassNode() {
        // Indexes with count() minus one, whereas trimAttributes uses get() minus one for the same
        // counter.
        return (BlockEntry) getStack().get(this.classAttr.count() - 1);
    }

    public final void updateChildCount() {
        // The short cast wraps sizes above 32767, so 32768 would be stored as -32768.
        int i = this.stack.size2();
        this.childCount.set((short) i);
    }

    public BlockEntry findById(int i) {
        for (BlockEntry blockEntry : (Collection<BlockEntry>) getChildren()) {
            if (i == blockEntry.getId()) {
                return blockEntry;
            }
        }
        return null;
    }

    public BlockEntry lastIdNode() {
        return (BlockEntry) getStack().get(this.idAttr.count() - 1);
    }

    public BlockEntry findNonZeroById(int i) {
        // Same scan as findById, except id 0 returns null at once.
        if (i == 0) {
            return null;
        }
        for (BlockEntry blockEntry : (Collection<BlockEntry>) getChildren()) {
            if (i == blockEntry.getId()) {
                return blockEntry;
            }
        }
        return null;
    }

    @Override
    public void attachRefs() {
        // After the superclass, the parent EndElement is attached too and each child links its
        // references; detachRefs does not walk the children.
        super.attachRefs();
        NamedNode parentNode = getParent();
        if (parentNode != null) {
            parentNode.attachRefs();
        }
        for (BlockEntry blockEntry : (Collection<BlockEntry>) getChildren()) {
            blockEntry.linkReferences();
        }
    }

    public void countAttributes() {
        // The id entry is matched by the platform attribute id, class and style by name; a missing
        // entry leaves its counter unchanged rather than clearing it.
        Node idNode = findById(android.R.attr.id);
        Node classNode = findAttributeByName("class");
        Node styleNode = findAttributeByName("style");
        if (idNode != null) {
            this.idAttr.set((short) (idNode.getIndex() + 1));
        }
        if (classNode != null) {
            this.classAttr.set((short) (classNode.getIndex() + 1));
        }
        if (styleNode != null) {
            this.styleAttr.set((short) (styleNode.getIndex() + 1));
        }
    }

    public void setParent(EndElement endElement) {
        this.parent = endElement;
    }

    @Override
    public void detachRefs() {
        super.detachRefs();
        NamedNode parentNode = getParent();
        if (parentNode != null) {
            parentNode.detachRefs();
        }
    }

    public String getNamespaceUri() {
        int i = getNameRefValue();
        // A negative name reference yields null; otherwise the container entry at that index
        // supplies the URI, or null if there is none.
        if (i < 0) {
            return null;
        }
        Namespace namespace = getContainer().get(i);
        if (namespace != null) {
            return namespace.getUri();
        }
        return null;
    }

    public Collection getChildren() {
        return getStack().children();
    }

    public void appendText(String s) {
        // The text goes to this node and, when a parent is set, to the parent EndElement as well.
        addChild(s);
        EndElement parentTag = getParent();
        if (parentTag != null) {
            parentTag.addChild(s);
        }
    }

    public final BlockEntry findAttributeByName(String str) {
        for (BlockEntry blockEntry : (Collection<BlockEntry>) getChildren()) {
            // Only entries with id 0 can match, so an entry carrying a resource id is skipped even
            // if its name equals str.
            if (blockEntry.getId() != 0 || !str.equals(blockEntry.getName())) {
                continue;
            }
            return blockEntry;
        }
        return null;
    }

    public SortedTable getStack() {
        return this.stack;
    }

    public final void updateAttrStart() {
        // attrStart becomes the table's occurrence count minus the config's count, truncated to
        // short.
        int i = countOccurrences(this.stack) - ((Config) getConfig()).getCount();
        this.attrStart.set((short) i);
    }

    public BlockEntry findByName(String str) {
        if (str == null) {
            return null;
        }
        // Each entry is tested on its name and then on its value, so the first entry matching
        // either wins.
        for (BlockEntry blockEntry : (Collection<BlockEntry>) getChildren()) {
            if (str.equals(blockEntry.getName())) {
                return blockEntry;
            }
            if (str.equals(blockEntry.getValue())) {
                return blockEntry;
            }
        }
        return null;
    }

    @Override
    public void onClose() {
        // Sorting happens only here, so the stored positions are refreshed only when this hook
        // runs.
        trimAttributes();
    }

    public String getPrefix() {
        // Resolved like getNamespaceUri, but returns the container entry's prefix.
        int i = getNameRefValue();
        if (i < 0) {
            return null;
        }
        Namespace namespace = getContainer().get(i);
        if (namespace != null) {
            return namespace.getPrefix();
        }
        return null;
    }

    public BlockEntry lastStyleNode() {
        return (BlockEntry) getStack().get(this.styleAttr.count() - 1);
    }

    public String getQualifiedName() {
        // With no prefix the bare name is returned; otherwise the two are joined, e.g. prefix app
        // and name text give app:text.
        String prefix = getPrefix();
        String attrName = getName();
        if (prefix == null) {
            return attrName;
        }
        return prefix + ":" + attrName;
    }

    public EndElement getParent() {
        return this.parent;
    }

    @Override
    public void onOpen() {
        // attrStart is computed before childCount, both from the table's current contents.
        updateAttrStart();
        updateChildCount();
    }
}
