/*
 * Wraps a parsed XML fragment and flattens it into plain text plus, for each element, a named
 * range of character positions in that text. The flattening runs lazily on the first getText or
 * getPositions call and then drops the parsed tree, so renderContents, which walks the tree, works
 * only before that. Static helpers screen and parse strings, collect element descriptions across
 * snippets, and sort or extract snippets by their flattened text.
 */
package app.xml3;

import app.xml.parser.XmlParser;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class Snippet implements Comparable {
    /**
     * This is a quick pre-check: the string needs some '<' and its first '>' past index 1, so
     * "<a>" passes while "<>" and "a>" do not.
     */
    public static boolean looksLikeXml(String str) {
        if (str == null) return false;
        if (str.indexOf('<') < 0) return false;
        if (str.indexOf('>') > 1) return true;
        return false;
    }

    public static Snippet tryParse(String str) {
        if (!looksLikeXml(str)) return null;
        try {
            XmlElement root = PARSER.parse(str);
            Snippet s = new Snippet(root);
            // isWellFormed builds the snippet, so a returned snippet has already dropped its tree.
            // Any parse failure yields null instead of an exception.
            return s.isWellFormed() ? s : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static Set collectTagNames(Collection src) {
        Set<String> res = new HashSet<>();
        for (Iterator it = src.iterator(); it.hasNext(); ) {
            List<TextRange> pos = ((Snippet) it.next()).getPositions();
            for (TextRange r : pos)
                res.add(r.text);
        }
        return res;
    }

    public boolean isWellFormed() {
        List<TextRange> pos = this.getPositions();
        if (pos.size() == 0) return false;
        // An end before its start comes from an element that adds no text and is not at the
        // beginning: after "ab" it starts at 2 but ends at 1, so the snippet is rejected. An empty
        // element at position 0 gets start 0 and end 0 and passes.
        for (TextRange r : pos)
            if (r.end < r.start) return false;
        return true;
    }

    @Override
    public int compareTo(Object obj) {
        return compareByText((Snippet) obj);
    }

    public static void sortByText(List list) {
        list.sort(new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                return compareSnippets((Snippet) o, (Snippet) t1);
            }

            public int compareSnippets(Snippet s1, Snippet s2) {
                return s1.compareByText(s2);
            }
        });
    }

    public int compareByText(Snippet o) {
        // Building both snippets first if needed, this orders them by String.compareTo on the
        // flattened text.
        return getText().compareTo(o.getText());
    }

    public static List extractTexts(Collection src) {
        List<String> res = new ArrayList(src.size());
        for (Iterator it = src.iterator(); it.hasNext(); )
            res.add(((Snippet) it.next()).getText());
        return res;
    }

    public String getText() {
        if (text == null) build();
        return text;
    }

    public List getPositions() {
        if (positions == null) build();
        return positions;
    }

    public final void build() {
        positions = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        collectPositions(root, sb);
        text = sb.toString();
        // Clearing the root drops the tree once text and positions exist, which is why later calls
        // must not need it.
        root = null;
    }

    public String renderContents() {
        StringBuilder sb = new StringBuilder();
        // Only the root's children are rendered, not the root's own tag, and every element gets an
        // explicit closing tag, even when empty.
        List<Node> list = root.getChildren();
        for (Node n : list) {
            if (n instanceof XmlElement) appendElement(sb, (XmlElement) n);
            else if (n instanceof TextNode) appendTextNode(sb, (TextNode) n);
        }

        return sb.toString();
    }

    public final void appendElement(StringBuilder sb, XmlElement e) {
        sb.append('<').append(e.getName());
        appendAttributes(sb, e);
        sb.append('>');
        List<Node> list = e.getChildren();
        for (Node n : list) {
            if (n instanceof XmlElement) appendElement(sb, (XmlElement) n);
            else if (n instanceof TextNode) appendTextNode(sb, (TextNode) n);
        }
        sb.append('<').append('/').append(e.getName()).append('>');
    }

    public final void appendTextNode(StringBuilder sb, TextNode tn) {
        sb.append(tn.getText(true));
    }

    // Appends the text of all nodes and records, per element, the range it covers in the text.
    public final void collectPositions(XmlElement e, StringBuilder sb) {
        List<Node> list = e.getElements();
        TextRange last = null;
        // Each element's range is closed when the next sibling is reached or the loop ends, at the
        // index of the last character appended so far. For example, text "ab" followed by an
        // element holding "cd" gives start 2; after the recursion the length is 4, so the end is
        // 3.
        for (Node n : list) {
            if (last != null) {
                int p = sb.length();
                // The index is clamped at 0, so an empty text does not give -1.
                if (p > 0) p--;
                last.end = p;
                last = null;
            }
            if (n instanceof TextNode) {
                sb.append(((TextNode) n).getUnescapedText());
                continue;
            }
            XmlElement elem = (XmlElement) n;
            last = new TextRange(elem.describe(), sb.length(), 0);
            positions.add(last);
            collectPositions(elem, sb);
        }
        if (last != null) {
            int p = sb.length();
            if (p > 0) p--;
            last.end = p;
        }
    }

    public final void appendAttributes(StringBuilder sb, XmlElement e) {
        Collection atts = e.getAttributeValues();
        for (Iterator iter = atts.iterator(); iter.hasNext(); ) {
            XmlAttribute att = (XmlAttribute) iter.next();
            sb.append(' ').append(att.getQualifiedName());
            // The value is unescaped before being escaped again, as XmlAttribute.writeNode does,
            // so a value already holding escaped text is not escaped twice.
            sb.append('=').append('"').append(Xml.escapeText(Xml.unescapeText(att.getValue()))).append('"');
        }
    }

    public Snippet(XmlElement root) {
        super();
        this.root = root;
    }

    public XmlElement root;
    public List positions;
    public String text;

    public static final XmlParser PARSER = new XmlParser();
}
