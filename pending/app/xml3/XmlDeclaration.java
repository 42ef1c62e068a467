/*
 * Models the XML declaration as an element named xml, with "<?" and "?>" as its tag pieces and no
 * body, defaulting to version 1.0, encoding utf-8 and no standalone attribute. It always sits at
 * depth 0, so neither it nor its children get indented.
 */
package app.xml3;

import java.io.Writer;

public class XmlDeclaration extends XmlElement {
    public XmlDeclaration() {
        super();
        init();
        setDefaultAttributes();
    }

    @Override
    public int getIndentDepth() {
        return 0;
    }

    @Override
    public int computeChildDepth() {
        return 0;
    }

    @Override
    public void writeContent(Writer out, boolean escape) {
        // do nothing
    }

    public void setEncoding(String enc) {
        setAttribute("encoding", enc);
    }

    public void setVersion(String version) {
        setAttribute("version", version);
    }

    public void setStandalone(Boolean b) {
        // Passing null removes the attribute rather than writing an empty value.
        if (b == null) {
            removeAttribute("standalone");
            return;
        }
        setAttribute("standalone", b ? "yes" : "no");
    }

    private void init() {
        setName("xml");
        setOpenTag("<?");
        setCloseTag("?>");
        setEndTagStart("");
        setEmptyTagEnd("");
    }

    public final void setDefaultAttributes(){
        setVersion("1.0");
        setEncoding("utf-8");
        setStandalone(null);
    }
}
