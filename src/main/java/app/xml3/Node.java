/*
 * Base for the node types. It keeps start and end positions and a list of child nodes, and it
 * declares the two serializations subclasses must provide: writing to a Writer and building a
 * string at an indent level.
 */
package app.xml3;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public abstract class Node {
    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int end;

    public List getChildren() {
        // The live list is returned, so changes made by callers alter this node's children.
        return children;
    }

    public boolean addChild(Node c) {
        // Null and any child that isValidChild refuses are dropped with false; subclasses narrow
        // the rule by overriding isValidChild.
        if (c == null || !isValidChild(c)) return false;
        return children.add(c);

    }

    public void writeContent(Writer out, boolean escape) throws IOException {
        // no-op
    }

    public boolean isValidChild(Node child) {
        return (child != null);
    }

    public boolean writeTo(Writer out) throws IOException {
        return writeNode(out, false);
    }

    public boolean hasChildren() {
        return children.size() > 0;
    }

    public String renderIndented(boolean canParse) {
        return toXmlString(1, canParse);
    }

    public String render() {
        return toXmlString(1, false);
    }

    public abstract boolean writeNode(Writer out, boolean canParse) throws IOException;

    public void setEnd(int end) {
        this.end = end;
    }

    public abstract String toXmlString(int indentLevel, boolean canParse);

    public int start;
    public final List children = new ArrayList();
}
