/*
 * Builds a Document tree from the tokens of an XmlPullParser. parseDocument reads tokens with
 * nextToken and dispatchEvent routes each one: start tags create the root or a child and make it
 * currentElement, end tags flush text and climb to the parent, and text and entity references
 * accumulate in textBuffer until the next tag boundary. Comment tokens become Comment nodes held
 * in children until the next start tag adopts them. Namespaces are added to the current element
 * and resolved once at its end tag. parse wraps parsing errors in ApkParseException and, on
 * success, release closes parser resources and clears this state.
 */
package app.xml.parser;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import lombok.SneakyThrows;

import app.xml.impl.XmlPullParserImpl;
import app.xml3.Comment;
import app.xml3.Document;
import app.xml3.TextNode;
import app.xml3.Xml;
import app.xml3.XmlElement;
import app.xml3.XmlQName;

public class XmlDocumentBuilder {
    public final XmlPullParser parser;
    /**
     * Set when a namespace is added to currentElement; its end tag then resolves namespaces once
     * and clears the flag.
     */
    public boolean dirty;
    public XmlElement currentElement;
    public Document document;
    /**
     * Comment nodes waiting to become contents of the next started element; null when none are
     * pending.
     */
    public List children;
    /**
     * Column offset of the first start tag, or -1 when not yet computed; used as the document
     * indent.
     */
    public int pendingColumn;
    /**
     * Text gathered since the last tag boundary; null when nothing is pending.
     */
    public StringBuilder textBuffer;

    public XmlDocumentBuilder(XmlPullParser parser) {
        this.parser = parser;
    }

    public XmlDocumentBuilder(InputStream input) throws ApkParseException {
        this(createParser(input));
    }

    public XmlDocumentBuilder(File file) throws ApkParseException {
        this(createParserFromFile(file));
    }

    public static XmlPullParser createParser(InputStream input) throws ApkParseException {
        try {
            XmlPullParser parser = new XmlPullParserImpl();
            // A null encoding lets the parser detect the encoding from the input.
            parser.setInput(input, null);
            return parser;
        } catch (XmlPullParserException ex) {
            throw new ApkParseException(ex.getMessage());
        }
    }

    public static XmlPullParser createParserFromFile(File file) throws ApkParseException {
        if (file == null) {
            throw new ApkParseException("File is null, failed to create XmlPullParser");
        }
        if (!file.isFile()) {
            throw new ApkParseException("No such file : " + file.getAbsolutePath());
        }

        // On success the stream stays open for the parser to read; it is closed here only when
        // parser creation fails.
        try {
            FileInputStream stream = new FileInputStream(file);
            try {
                return createParser(stream);
            } catch (ApkParseException e) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // no op
                }
                throw e;
            }
        } catch (FileNotFoundException e) {
            throw new ApkParseException(e.getMessage());
        }
    }

    public final void addChild(Comment comment) {
        if (comment == null) return;
        if (this.children == null) this.children = new ArrayList();
        this.children.add(comment);
    }

    public final void processAttributes() {
        int attributeCount = parser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            processAttribute(i);
        }
    }

    public final void handleOther(int eventType) {
        String eventName = getEventTypeName(eventType);
    }

    public final void processNamespace(String prefix, int depth) {
        String uri = null;

        // namespace already exists on current element
        if (currentElement.findNamespace(prefix) != null) {
            return;
        }

        try {
            uri = parser.getNamespaceUri(depth);
        } catch (XmlPullParserException e) {
            // namespace URI not available
        }
        addNamespace(prefix, uri);
    }

    public final void openElement() {
        // Text is flushed before climbing so trailing text stays in the closing element.
        flushText();
        if (this.dirty) {
            this.currentElement.resolveNamespaces();
            this.dirty = false;
        }
        currentElement = this.currentElement.getParent();
    }

    public final void dispatchEvent(int eventType) {
        // Routing by type: COMMENT goes to processCdata, END_DOCUMENT to processEndTag, and
        // IGNORABLE_WHITESPACE to processStartDocument, which does nothing.
        switch (eventType) {
            case XmlPullParser.START_DOCUMENT:
                resetBuilder();
                break;

            case XmlPullParser.START_TAG:
                processStartTag();
                break;

            case XmlPullParser.END_TAG:
                openElement();
                break;

            case XmlPullParser.ENTITY_REF:
                processEntityRef();
                break;

            case XmlPullParser.COMMENT:
                processCdata();
                break;

            case XmlPullParser.TEXT:
                processText();
                break;

            case XmlPullParser.END_DOCUMENT:
                processEndTag();
                break;

            case XmlPullParser.IGNORABLE_WHITESPACE:
                processStartDocument();
                break;

            default:
                handleOther(eventType);
                break;
        }
    }

    public final void closeInputStream() {
        if (parser instanceof ParserBase) {
            InputStream is = ((ParserBase) parser).getInputStream();

            if (is instanceof FileInputStream) {
                try {
                    is.close();
                } catch (IOException e) {
                    // no op
                }
            }
        }
    }

    public final void addNamespace(String prefix, String uri) {
        // A prefix already declared on the element is kept, so the first URI wins and dirty is not
        // set.
        if (currentElement.findNamespace(prefix) != null) {
            return;
        }

        XmlQName namespace = new XmlQName(prefix, uri);
        currentElement.addNamespace(namespace);
        dirty = true;
    }

    public final void appendText(String text) {
        if (text == null) return;
        if (this.textBuffer == null) {
            this.textBuffer = new StringBuilder();
        }
        this.textBuffer.append(text);
    }

    public final void resetBuilder() {
        this.document = new Document();
        this.pendingColumn = -1;
    }

    public final void processStartTag() {
        String tagName = parser.getName();
        // Flushing first attaches preceding text to the parent before the new element becomes
        // current.
        flushText();

        // If no Document exists yet, one is created here and the first start tag becomes its root.
        if (this.currentElement == null) {
            if (this.document == null) resetBuilder();
            this.currentElement = new XmlElement(tagName);
            this.document.setRoot(this.currentElement);
        } else {
            XmlElement child = this.currentElement.createChild(tagName);
            this.currentElement = child;
        }
        this.currentElement.setColumnNumber(parser.getColumnNumber());
        this.currentElement.setLineNumber(parser.getLineNumber());

        computeColumnOffset();
        // Comments that came before this tag are added to its contents.
        finishElement(this.currentElement);

        String namespace = parser.getNamespace();
        String prefix;

        // The element is renamed to prefix:name only when both namespace and prefix are non-empty.
        if (!Xml.isEmpty(namespace) && !Xml.isEmpty(prefix = parser.getPrefix())) {
            String fullName = qualifyName(prefix, tagName);
            currentElement.setName(fullName);
            addNamespace(prefix, namespace);
        }

        processAttributes();
    }

    public final void finishElement(XmlElement element) {
        // Pending comments go to the element, or are discarded when it is null; the list is then
        // dropped so the next comment starts a new one.
        if (this.children == null) return;

        if (element != null) {
            element.addAllContents(this.children);
        }

        this.children.clear();
        this.children = null;
    }

    public final void processStartDocument() {

    }

    /**
     * The entity is kept as literal text, e.g. "amp" becomes "&amp;".
     */
    public final void processEntityRef() {
        String entityRef = parser.getName();
        if (Xml.isEmpty(entityRef)) return;
        appendText("&");
        appendText(entityRef);
        appendText(";");
    }

    public final void processText() {
        String text = parser.getText();
        appendText(text);
    }

    /**
     * Empty content adds nothing; the node records the parser's current line and column.
     */
    public final void addText(String content) {
        if (Xml.isEmpty(content)) return;
        Comment comment = new Comment();
        comment.setContent(content);
        comment.setColumnNumber(parser.getColumnNumber());
        comment.setLineNumber(parser.getLineNumber());
        addChild(comment);
    }

    public final void processCdata() {
        String content = parser.getText();
        addText(content);
    }

    /**
     * Adds a colon to the prefix if missing and prepends it unless the name already starts with
     * it: prefix android and name label give android:label, while android:label stays unchanged.
     */
    public final String qualifyName(String prefix, String name) {
        if (!prefix.endsWith(":")) {
            prefix = prefix + ":";
        }
        if (name.startsWith(prefix)) {
            return name;
        }
        return prefix + name;
    }

    public final void processEndTag() {
        // At the end of the document, comments with no following start tag are discarded.
        finishElement(null);
        setColumn(this.document);
    }

    public final void closeReader() {
        if (parser instanceof ParserBase) {
            Reader reader = ((ParserBase) parser).getReader();
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // no op
                }
            }
        }
    }

    public final void computeColumnOffset() {
        // Computed only while the offset is negative, so the first start tag sets it: column 12
        // with text of length 10 gives 2, and a negative result becomes 0.
        if (this.pendingColumn >= 0) return;
        String text = parser.getText();
        if (text == null) return;
        int length = text.length();
        this.pendingColumn = parser.getColumnNumber() - length;
        if (this.pendingColumn < 0) this.pendingColumn = 0;
    }

    public final void setColumn(Document document) {
        // Only offsets 1 to 5 become the document indent; either way the offset returns to -1 for
        // the next parse.
        if (this.pendingColumn > 0 && this.pendingColumn <= 5 && document != null) {
            document.setIndent(this.pendingColumn);
            this.pendingColumn = -1;
            return;
        }
        this.pendingColumn = -1;
    }

    @SneakyThrows
    public Document parse() {
        try {
            Document document = parseDocument();
            release();
            return document;
        } catch (XmlPullParserException ex) {
            ApkParseException error = new ApkParseException(ex.getMessage());
            error.setStackTrace(ex.getStackTrace());
            throw error;
        } catch (IOException ex) {
            ApkParseException error = new ApkParseException(ex.getMessage());
            error.setStackTrace(ex.getStackTrace());
            throw error;
        }
    }

    public final void closeCloseable() {
        if (parser instanceof Closeable) {
            try {
                ((Closeable) parser).close();
            } catch (IOException e) {
                // no op
            }
        }
    }

    public final void flushText() {
        if (this.textBuffer == null) return;

        String str = this.textBuffer.toString();
        this.textBuffer = null;
        // Whitespace-only text is dropped unless the element already has text, so indentation
        // between elements adds no nodes.
        if (str.trim().length() == 0 && !this.currentElement.hasText()) return;
        TextNode textNode = new TextNode(str);
        this.currentElement.addTextNode(textNode);
    }

    public final void processAttribute(int position) {
        String name;
        String value;
        String prefix;

        name = parser.getAttributeName(position);
        value = parser.getAttributeValue(position);
        prefix = parser.getAttributePrefix(position);
        // A prefixed attribute gets a qualified name and declares its namespace on the current
        // element.
        if (!Xml.isEmpty(prefix)) {
            String fullName = qualifyName(prefix, name);
            name = fullName;
            addNamespace(prefix, parser.getAttributeNamespace(position));
        }
        this.currentElement.setAttribute(name, value);
    }

    public final void release() {
        // Closes the parser, its reader and any file stream, ignoring close errors, then drops
        // references to the built tree.
        closeCloseable();
        closeReader();
        closeInputStream();

        document = null;
        currentElement = null;
        textBuffer = null;
        children = null;
    }

    public final Document parseDocument() throws XmlPullParserException, IOException {
        int eventType;

        // Cleared first so an input with no start tag is detected below.
        this.document = null;
        while ((eventType = parser.nextToken()) != XmlPullParser.END_DOCUMENT) {
            dispatchEvent(eventType);
        }
        // END_DOCUMENT ends the loop before dispatch, so it is dispatched once here to finish
        // pending comments and the indent.
        dispatchEvent(XmlPullParser.END_DOCUMENT);
        if (this.document == null) {
            throw new XmlPullParserException("Failed to parse/empty document");
        }
        return this.document;
    }

    public final String getEventTypeName(int eventType) {
        String name = null;

        // Known types use the XmlPullParser.TYPES names; others become, for example, type:42.
        if (eventType >= 0 && eventType < XmlPullParser.TYPES.length) {
            name = XmlPullParser.TYPES[eventType];
        } else {
            name = "type:" + eventType;
        }

        return name;
    }
}
