/*
 * A text node that wraps one XmlElement, stored in its single registered slot, and forwards text,
 * line, key and container lookups to it. attach and detach hand the string-pool bookkeeping to the
 * element. emit writes an optional kind-9 event carrying the element's name text, always followed
 * by a kind-4 event, and getSerializer produces a bundle tagged as text.
 */
package app.xml.model;

import app.serial.Bundle2;

public class TextNode extends XmlNode {
    public final XmlElement element;

    public TextNode(XmlElement xmlElement) {
        // One child slot, filled at index 0 by the element.
        super(1);
        this.element = xmlElement;
        register(0, xmlElement);
    }

    public TextNode() {
        // Creates a new, empty element for the node to own.
        this(new XmlElement());
    }

    @Override
    public String toString() {
        String text = getText();
        if (text != null) {
            return text;
        }
        return super.toString();
    }

    @Override
    public void attach() {
        getElement().attachRefs();
    }

    @Override
    public void detach() {
        getElement().detachRefs();
    }

    @Override
    public void emit(XmlEventSink xmlBuilder) {
        String textKey = getTextKey();
        // The kind-9 event is written only when the element resolves a name string; the kind-4
        // event is written in every case.
        if (textKey != null) {
            xmlBuilder.add(new XmlEvent(9, this, textKey, false));
        }
        xmlBuilder.add(new XmlEvent(4, this));
    }

    @Override
    public int getDepth() {
        SigningBlock findParentNode = findParentNode();
        if (findParentNode != null) {
            // Depth is one deeper than the containing block, for example 3 under a block at depth
            // 2, and 0 when no block encloses the element.
            return findParentNode.getDepth() + 1;
        }
        return 0;
    }

    @Override
    public Bundle2 getSerializer() {
        Bundle2 Bundle2 = new Bundle2();
        Bundle2.put("node_type", "text");
        Bundle2.put("text", getText());
        return Bundle2;
    }

    public int getLineCount() {
        return getElement().getLineNumber();
    }

    public XmlElement getElement() {
        return this.element;
    }

    public String getText() {
        return getElement().readText();
    }

    public void appendText(String text) {
        getElement().appendText(text);
    }

    public String getTextKey() {
        return getElement().getNameText();
    }

    public SigningBlock findParentNode() {
        return getElement().getContainer();
    }
}
