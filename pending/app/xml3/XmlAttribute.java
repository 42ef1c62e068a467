package app.xml3;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

/**
 * An XML attribute that provides an interface for managing the name and value of an attribute.
 */
public class XmlAttribute extends XmlNode
{
    public String qualifiedName;
    public String value;
    public XmlElement owner;


    /**
     * The stored value always passes through Xml.normalizeText, here and in setValue.
     */
    public XmlAttribute(String qualifiedName, String value)
    {
        this.qualifiedName = qualifiedName;

        // normalize the value
        this.value = Xml.normalizeText(value);
    }


    public void setOwner( XmlElement owner )
    {
        this.owner = owner;
    }


    public String getPrefix()
    {
        String result = null;

        int colonIndex = qualifiedName.indexOf(":");
        // A colon at index 0 counts as no prefix: ":x" has a null prefix and local name ":x".
        if (colonIndex > 0)
        {
            result = qualifiedName.substring(0, colonIndex);
        }

        return result;
    }


    @Override
    public String render(int indent, boolean enforceBreaks)
    {
        StringWriter writer = new StringWriter();
        try
        {
            // indent and enforceBreaks are ignored; the output matches writeTo.
            writeTo(writer);
        }
        catch (IOException e) { /* no-op */ }

        writer.flush();
        return writer.toString();
    }


    @Override
    public boolean equals(Object obj)
    {
        // attributes are equal when their qualified names are
        if ( obj instanceof XmlAttribute )
        {
            XmlAttribute castObj = (XmlAttribute) obj;
            // Equality uses the qualified name only, matching hashCode; values are ignored.
            return getQualifiedName().equals(castObj.getQualifiedName());
        }

        // obj was not an XMLAttr
        return false;
    }


    /**
     * Returns the attribute's _local name_, i.e. the qualified name without its prefix.
     *
     * @return The local name of the attribute.
     */
    public String getLocalName()
    {
        int colonIndex = qualifiedName.indexOf(":");

        if (colonIndex > 0)
        {
            return qualifiedName.substring(colonIndex + 1);
        }

        // there is no prefix, so itʼs clear that what we have must be a localName
        return qualifiedName;
    }


    @Override
    public int hashCode()
    {
        final String qname = getQualifiedName();

        return (qname == null ? "" : qname).hashCode();
    }


    /**
     * Returns the qualified name of the attribute, including any prefix.
     */
    public String getQualifiedName()
    {
        return qualifiedName;
    }


    /**
     * Retrieves the attribute's value.
     *
     * @return A string representing the attribute value, never null.
     */
    public String getValue()
    {
        // A null value is replaced by "" on first read, so later reads see "" too.
        if (value == null)
            value = "";
        return value;
    }


    /**
     * Sets the normalized text value of an attribute.
     */
    public void setValue(String value)
    {
        this.value = Xml.normalizeText(value);
    }


    @Override
    public String toString()
    {
        return renderString();
    }


    @Override
    public boolean writeNode(Writer writer, boolean enforceBreaks) throws IOException
    {
        writer.write(getQualifiedName());
        writer.write( "=\"" );
        // The value is unescaped before being escaped again, so a value already holding escaped
        // text is not escaped twice.
        writer.write( Xml.escapeText( Xml.normalizeText( Xml.unescapeText( getValue() ) ) ));
        writer.write('\"');
        return true;
    }
}
