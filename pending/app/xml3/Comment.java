/*
 * Models an XML comment as an element whose tag pieces are the comment delimiters, so it writes as
 * the start marker, the content and the end marker at the current indent. Text set through
 * setContent is what gets written, and nothing is written when the comment is omitted or has no
 * text.
 */
package app.xml3;

import java.io.IOException;
import java.io.Writer;

public class Comment extends XmlElement {
    @Override
    public boolean isEmpty() {
        return Xml.isEmpty(getText());
    }

    @Override
    public boolean writeNode(Writer out, boolean canParse) throws IOException {
        if (isOmitted()) return false;
        if (isEmpty()) return false;
        if (writeContents(out)) out.write(Xml.LINE_SEPARATOR);
        writeIndent(out);
        out.write(startMarker);
        // The content is written as getText returns it, with no escaping added here.
        out.write(getContent());
        out.write(endMarker);
        return true;
    }

    public boolean isOmitted() {
        return omitted;
    }

    public void setContent(String text) {
        setText(text);
    }

    public String getContent() {
        return getText();
    }

    @Override
    public int computeChildDepth() {
        // Children sit at the comment's own depth rather than one level deeper.
        return getIndentDepth();
    }

    public Comment() {
        super();
        setDefaultDelimiters();
    }

    public final void setDefaultDelimiters() {
        setName("");
        startMarker = "<!--";
        endMarker = "-->";
        setOpenTag(startMarker);
        setCloseTag(endMarker);
        setEndTagStart("");
        setEmptyTagEnd("");
    }

    public String startMarker, endMarker;
    public boolean omitted;
}
