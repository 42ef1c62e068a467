/*
 * Holds a text node, escaping its text once on construction and keeping only the escaped form;
 * callers choose the escaped or unescaped view of it.
 */
package app.xml3;

import java.io.IOException;
import java.io.Writer;

public class TextNode extends Node {
    public TextNode(String text) {
        super();
        this.text = Xml.escape(text);
    }

    @Override
    public boolean writeNode(Writer out, boolean canParse) throws IOException {
        if (Xml.isEmpty(text)) return false;
        out.write(text);
        return true;
    }

    @Override
    public void writeContent(Writer out, boolean unescape) throws IOException {
        out.write(getText(unescape));
    }

    public String getUnescapedText() {
        return getText(true);
    }

    public String getText(boolean unescaped) {
        return unescaped ? Xml.unescape(text) : text;
    }

    @Override
    public String toString() {
        return getUnescapedText();
    }

    @Override
    public String toXmlString(int indentLevel, boolean canParse) {
        // Returns the escaped text and ignores both the indent level and canParse.
        return getText(false);
    }

    public String text;
}
