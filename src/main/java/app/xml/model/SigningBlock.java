package app.xml.model;

import com.reandroid.arsc.chunk.xml.ResXmlAttribute;
import com.reandroid.arsc.chunk.xml.ResXmlElement;

import values.AttributeType;
import values.TextAttribute;

/** An element of a binary XML document, over ARSCLib's ResXmlElement. */
public class SigningBlock {
    public final ResXmlElement element;

    public SigningBlock(ResXmlElement element) {
        this.element = element;
    }

    /** The attribute with this resource id (android.R.attr.*), or null. */
    public TextAttribute findAttribute(int resId) {
        ResXmlAttribute attribute = element.searchAttributeByResourceId(resId);
        if (attribute == null) {
            return null;
        }
        return new TextAttribute(AttributeType.of(attribute.getValueType()), attribute.getData(),
                attribute.getValueAsString());
    }

    /** Removes the node from this element or from any element below it. */
    public boolean removeChild(SigningBlock node) {
        ResXmlElement parent = node.element.getParentElement();
        while (parent != null && parent != element) {
            parent = parent.getParentElement();
        }
        return parent != null && node.element.removeSelf();
    }

    @Override
    public String toString() {
        return element.toXml(false).toString();
    }
}
