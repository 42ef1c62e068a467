package app.resource;

import app.buffer.Property;
import app.buffer.PropertyEntry;
import app.buffer.SpanList;
import app.tree.NodeContainer;
import util.ResourceUtils;
import app.xml3.Document;
import app.xml3.Snippet;
import xml.Span;
import app.xml3.XmlElement;
import cache.ResourcePool;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Accumulates string resources discovered while a resource folder is read.
 * <p>
 * Plain items are decoded and kept as names straight away. Items that hold
 * child elements are held in {@link #pendingNames} and only turned into
 * {@link ResourcePool} entries in {@link #finish(ResourcePool)}.
 */
public class StringResourceCollector {

    /**
     * Names that still need to be looked up in a resource pool.
     */
    public final Set unresolvedNames = new HashSet();
    /** Raw, undecoded names of entries that still need an XML parse. */
    public final Set pendingNames = new HashSet();

    /**
     * Collects the items of the entries declared in one values xml file.
     */
    public final void parseValuesFile(File file) {
        // A missing path or a non-file is ignored. Parse errors are swallowed as well.
        if ((file == null) || !file.isFile()) {
            return;
        }
        try {
            collectArrayNames(Document.fromFile(file));
        }
        catch (Exception ex) {
            // Unreadable files are skipped.
        }
    }

    /**
     * Postpones the parse of an entry that holds child elements.
     */
    public final void addPendingName(XmlElement e) {
        // The rendered content is the key, so identical entries collapse into one.
        pendingNames.add(e.renderContent(false));
    }

    /**
     * Makes sure {@code tmp} contains entries for the pending items.
     * <p>
     * Each parsed {@link Snippet} gives a string entry and a span list whose
     * tags are matched against the name index of the pool.
     */
    public final void fillPool(ResourcePool tmp) {
        List snips = parsePendingNames();
        // With no pending items, the pool is left untouched and commit is not called.
        if (snips.size() == 0) {
            return;
        }
        NodeContainer strings = tmp.getStringNodes();
        NodeContainer plurals = tmp.getPluralNodes();
        int cc = snips.size();
        // Both containers are sized to the snippet count, so index i in strings, plurals and texts
        // refers to the same snippet.
        strings.resize(cc);
        plurals.resize(cc);

        ArrayList names = new ArrayList(Snippet.collectTagNames(snips));
        // Tag names are sorted before the name index is built from them.
        ResourceFiles.sortNames(names);
        Map map = tmp.buildNameIndex(names);
        List texts = Snippet.extractTexts(snips);
        for (int i = 0; i < cc; i++) {
            Snippet snip = (Snippet) snips.get(i);
            Property str = (PropertyEntry) strings.get(i);
            SpanList plr = (SpanList) plurals.get(i);
            str.setName((String) texts.get(i));
            for (Iterator k = snip.getPositions().iterator(); k.hasNext(); ) {
                Span s = (Span) k.next();
                PropertyEntry se = (PropertyEntry) map.get(s.text);
                plr.add(se.getIndex(), s.start, s.end);
            }
        }
        tmp.commit();
    }

    /**
     * Finishes the collection phase, builds the pool from the pending names if
     * the pool has no string nodes yet, hands the leftover names over and
     * closes the pool.
     */
    public void finish(ResourcePool tmp) {
        // Only an empty pool is filled. A pool that already has string nodes keeps its entries.
        if (tmp.getStringNodes().size2() == 0) {
            fillPool(tmp);
        }
        tmp.setUnresolvedNames(unresolvedNames);
        // Both sets are emptied after the hand-over, so later collection starts from nothing.
        unresolvedNames.clear();
        pendingNames.clear();
        tmp.close();
    }

    public final void collectNames(Document dc) {
        if (dc == null) {
            return;
        }
        XmlElement root = dc.getRoot();
        if (root == null) {
            return;
        }
        int cc = root.getChildCount();
        for (int i = 0; i < cc; i++) {
            collectItem(root.getChild(i));
        }
    }

    /**
     * Like {@link #collectNames(Document)}, but one level deeper: it collects
     * the items of each child of the root element.
     */
    public final void collectArrayNames(Document dc) {
        if (dc == null) {
            return;
        }
        XmlElement root = dc.getRoot();
        if (root == null) {
            return;
        }
        int cc = root.getChildCount();
        for (int i = 0; i < cc; i++) {
            XmlElement ith = root.getChild(i);
            int ic = ith.getChildCount();
            // Only items are collected from deeper within.
            for (int j = 0; j < ic; j++) {
                collectItem(ith.getChild(j));
            }
        }
    }

    public final void addName(String name) {
        // Null and empty names are skipped.
        if ((name != null) && (name.length() > 0) && (name.charAt(0) != '@')) {
            // References are not collected.
            unresolvedNames.add(name);
        }
    }

    public int getNameCount() {
        return unresolvedNames.size();
    }

    /**
     * Parses a resource file and puts it into this object.
     *
     * @param file
     *            an xml file
     */
    public final void collectFile(File file) {
        if ((file == null) || !file.isFile()) {
            return;
        }
        try {
            collectNames(Document.fromFile(file));
        }
        catch (Exception ex) {
            // Unreadable files are skipped.
        }
    }

    /**
     * Routes one entry either to a direct name or to the pending set.
     * <p>
     * An entry with child elements is held for a later parse, any other has
     * its text decoded and kept as a name.
     */
    public final void collectItem(XmlElement item) {
        // hasChildren2 decides whether an item is held for a later parse or kept as text now.
        if (item.hasChildren2()) {
            addPendingName(item);
        }
        else {
            // The prefix is stripped before decoding, in that order.
            addName(ResourceUtils.decodeText(ResourceUtils.stripPrefix(item.getText())));
        }
    }

    /**
     * Puts the strings.xml and plurals.xml files of a res folder into this
     * object.
     *
     * @param dir
     *            a res folder
     */
    public void collectResFolder(File dir) {
        collectFile(new File(dir, "strings.xml"));
        // plurals.xml is read one level deeper, since its items sit inside each plurals element.
        parseValuesFile(new File(dir, "plurals.xml"));
    }

    /**
     * Turns {@link #pendingNames} into snippets and then deletes successfully
     * resolved ones from {@link #unresolvedNames} and sorts the snippets.
     */
    public final List parsePendingNames() {
        List snips = new ArrayList();
        Set added = new HashSet();
        for (Iterator i = pendingNames.iterator(); i.hasNext(); ) {
            String cnt = (String) i.next();
            // tryParse yields null for content that is not a snippet.
            Snippet sn = Snippet.tryParse(cnt);
            if (sn != null) {
                snips.add(sn);
                added.add(cnt);
            }
            else {
                // A text that cannot be parsed is kept as a plain name.
                unresolvedNames.add(cnt);
            }
        }
        // Parsed contents are removed from unresolvedNames, even if they had been added earlier as
        // plain names.
        unresolvedNames.removeAll(added);
        Snippet.sortByText(snips);
        return snips;
    }
}
