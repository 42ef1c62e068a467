/*
 * Holds an XML document as an optional declaration prolog plus one root element, and serializes
 * them in that order to a writer, a file or a string. Writing goes prolog, then a line break if
 * the prolog produced output, then the root, and the result reports only whether the root was
 * written. Indentation is set on the root just before writing, and the root takes the document's
 * indent ratio when it is attached. The static factories hand parsing to XmlDocumentBuilder.
 */
package app.xml3;

import app.xml.parser.ApkParseException;
import app.xml.parser.XmlDocumentBuilder;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;

public class Document extends Node {
    public XmlElement getRoot() {
        return root;
    }

    public void setRoot(XmlElement root) {
        this.root = root;
        // A null root is accepted and makes writeRoot report that nothing was written.
        if (root != null) root.setIndentFactor(indentRatio);
    }

    public Object getUserObject() {
        return userObject;
    }

    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }

    public void setIndent(int indent) {
        XmlElement r = getRoot();
        if (r == null) return;
        r.setDepth(indent);
    }

    public boolean writeToFile(File file, boolean canParse) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }

        // The root's depth is reset to 1 before each file write, so a level set by an earlier
        // toXmlString call does not carry over.
        setIndent(1);
        // Append is false, so an existing file is overwritten.
        Writer out = new FileWriter(file, false);
        try {
            boolean wrote = writeNode(out, canParse);
            out.flush();
            return wrote;
        } finally {
            out.close();
        }
    }

    @Override
    public boolean writeNode(Writer out, boolean canParse) throws IOException {
        if (writeProlog(out)) out.write(Xml.LINE_SEPARATOR);
        return writeRoot(out, canParse);
    }

    public final boolean writeRoot(Writer out, boolean canParse) throws IOException {
        XmlElement root = this.root;
        if (root == null) return false;
        return root.writeNode(out, canParse);
    }

    public final boolean writeProlog(Writer out) throws IOException {
        XmlElement p = getProlog();
        if (p == null) return false;
        // The prolog is always written with canParse false, whatever the caller passed.
        return p.writeNode(out, false);
    }

    public XmlDeclaration getProlog() {
        return prolog;
    }

    @Override
    public String toXmlString(int indentLevel, boolean canParse) {
        StringWriter w = new StringWriter();
        setIndent(indentLevel);
        try {
            writeNode(w, canParse);
            w.flush();
            w.close();
        } catch (IOException e) {
        }
        return w.toString();
    }

    @Override
    public String toString() {
        StringWriter w = new StringWriter();
        // Output goes through a TruncatingWriter with a limit of 500 characters, and unlike
        // toXmlString no indent level is set first.
        TruncatingWriter t = new TruncatingWriter(w, 500);
        try {
            writeNode(t, false);
        } catch (IOException e) {
        }
        w.flush();
        return w.toString();
    }

    public XmlDeclaration prolog;
    public XmlElement root;
    public Object userObject;
    public float indentRatio = 0.5F;

    public Document() {
        this.prolog = new XmlDeclaration();
    }

    public Document(String rootElement) {
        this();
        this.setRoot(new XmlElement(rootElement));
    }

    public static Document fromStream(InputStream in) throws XmlException {
        if (in == null) throw new XmlException("InputStream=null");
        return new XmlDocumentBuilder(in).parse();
    }

    public static Document fromFile(File file) throws ApkParseException {
        Document doc = new XmlDocumentBuilder(file).parse();
        // A user object set by the parser is kept; otherwise the source file is attached.
        if (doc != null && doc.getUserObject() == null) {
            doc.setUserObject(file);
        }
        return doc;
    }
}
