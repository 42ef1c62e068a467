package app.xml3;

import java.io.Closeable;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Utility class to copy XmlPullParser data to an XmlSerializer.
 */
public class XmlCopier
{
    public final XmlPullParser parser;
    public final XmlSerializer serializer;

    public boolean indentOutput;

    /**
     * These stay false until copyDocument reads the features back from the parser; copyStartTag
     * relies on them.
     */
    public boolean processNamespaces; // = false
    public boolean reportNamespacePrefixes; // = false


    /**
     * Constructor for XmlCopier that asks the parser to process namespaces
     * and report namespace prefixes.
     *
     * @param parser to be copied from; Must exist.
     * @param serializer to be copied to; Must exist.
     */
    public XmlCopier(XmlPullParser parser, XmlSerializer serializer)
    {
        this.parser = parser;
        this.serializer = serializer;

        // When true, copyStartTag asks the serializer for indentation on each start tag.
        indentOutput = true;

        // set features before reading the document
        setFeatureSafely( parser, XmlPullParser.FEATURE_PROCESS_NAMESPACES, true );
        // Failures are ignored, so copyDocument later reads which features the parser actually
        // accepted.
        setFeatureSafely( parser, XmlPullParser.FEATURE_REPORT_NAMESPACE_ATTRIBUTES, true );
    }


    /**
     * Tries to get a feature but gobbles any exception.
     *
     * @param p pull parser
     * @param name the name of the desired feature
     * @param defValue default value in the event of failure
     *
     * @return true if feature is enabled; false if disabled
     */
    public static boolean getFeatureSafely( XmlPullParser p, String name, boolean defValue )
    {
        try
        {
            // Catches Throwable, so an unsupported feature and a runtime error both yield
            // defValue.
            return p.getFeature( name );
        }
        catch ( Throwable t )
        {
            return defValue;
        }
    }


    /**
     * Tries to set a feature but ignores any failure.
     */
    public static void setFeatureSafely( XmlPullParser p, String name, boolean val )
    {
        try
        {
            p.setFeature( name, val );
        }
        catch ( Throwable t )
        {
            // no-op
        }
    }


    public static void setSerializerFeature( XmlSerializer serializer, String name, boolean value )
    {
        try
        {
            // A serializer that rejects the feature is left unchanged.
            serializer.setFeature( name, value );
        }
        catch ( Throwable t )
        {
            // no-op
        }
    }


    /**
     * Handles StartDocument event by starting a UTF-8 document on the serializer.
     */
    public final void startDocument() throws IOException
    {
        // The encoding is fixed to "utf-8"; a null standalone leaves the standalone attribute out
        // of the declaration.
        serializer.startDocument( "utf-8", null);
    }


    /**
     * Handles StartTag event. This implementation uses parser
     * to determine the various start tag parameters such as
     * name, namespace, prefixes and attributes.
     */
    public final void copyStartTag() throws IOException, XmlPullParserException
    {
        XmlPullParser p = parser;
        XmlSerializer out = serializer;

        // When the parser reports xmlns attributes, they arrive in the attribute loop below, so
        // setPrefix is skipped to avoid declaring them twice.
        boolean namespacePrefixesAreAttributes = processNamespaces && reportNamespacePrefixes;

        if ( indentOutput )
        {
            // Requested on every start tag; a serializer that rejects it is ignored.
            setSerializerFeature( out, "http://xmlpull.org/v1/doc/features.html#indent-output", true );
        }

        if ( !namespacePrefixesAreAttributes )
        {
            // getNamespaceCount at the current depth counts every declaration in scope, including
            // those on enclosing elements.
            int nsStart = p.getNamespaceCount( p.getDepth() - 1 );
            int nsCount = p.getNamespaceCount( p.getDepth() );
            for ( int i = nsStart; i < nsCount; i++ )
            {
                // setPrefix must come before startTag for the bindings to apply to this element.
                out.setPrefix( p.getNamespacePrefix( i ), p.getNamespaceUri( i ) );
            }
        }

        out.startTag( p.getNamespace(), p.getName() );

        int attrCount = p.getAttributeCount();
        for ( int i = 0; i < attrCount; i++ )
        {
            // Without namespace processing the attribute namespace is passed as null and the name
            // is used as given.
            out.attribute(
                    processNamespaces ? p.getAttributeNamespace( i ) : null,
                    p.getAttributeName( i ),
                    p.getAttributeValue( i ) );
        }
    }


    /**
     * Handles Comment event. This implementation uses parser
     * to determine the value of the comment node.
     */
    public final void copyComment() throws IOException
    {
        serializer.comment( parser.getText() );
    }


    /**
     * Closes parser and serializer if they implement the {@link Closeable}
     * interface.
     */
    public final void close2() throws IOException
    {
        // Each side is closed only if it implements Closeable.
        if ( parser instanceof Closeable )
        {
            ((Closeable)parser).close();
        }

        if ( serializer instanceof Closeable )
        {
            ((Closeable)serializer).close();
        }
    }


    /**
     * Copies a single parser event to the serializer.
     *
     * @return false once the end of the document has been reached, otherwise true
     */
    public final boolean handleEvent(int type) throws IOException, XmlPullParserException
    {
        boolean result = true;

        // Event types without a case are skipped and copying continues.
        switch ( type )
        {
            case XmlPullParser.START_DOCUMENT:
                startDocument();
                break;
            case XmlPullParser.END_DOCUMENT:
                endDocument();
                // False ends the loop in copyDocument.
                result = false;
                break;
            case XmlPullParser.START_TAG:
                copyStartTag();
                break;
            case XmlPullParser.END_TAG:
                copyEndTag();
                break;
            case XmlPullParser.TEXT:
                copyText();
                break;
            case XmlPullParser.COMMENT:
                copyComment();
                break;
        }

        return result;
    }


    /**
     * Reads document content from parser and writes it to serializer
     * until the end of the document, then closes both.
     */
    public void copyDocument() throws IOException, XmlPullParserException
    {
        XmlPullParser p = parser;

        // Read after the constructor tried to set them, so these reflect what the parser accepted,
        // with false as the default.
        processNamespaces = getFeatureSafely( p, XmlPullParser.FEATURE_PROCESS_NAMESPACES, false );
        reportNamespacePrefixes = getFeatureSafely( p, XmlPullParser.FEATURE_REPORT_NAMESPACE_ATTRIBUTES, false );

        // All work happens in handleEvent; the loop ends at END_DOCUMENT. An exception from the
        // parser or serializer propagates after close2 runs.
        try
        {
            for ( int type = p.getEventType(); handleEvent( type ); type = p.next() ) { }
        }
        finally
        {
            close2();
        }
    }


    /**
     * Handles EndTag event.
     */
    public final void copyEndTag() throws IOException
    {
        serializer.endTag( parser.getNamespace(), parser.getName() );
    }


    /**
     * Handles EndDocument event.
     */
    public final void endDocument() throws IOException
    {
        serializer.endDocument();
    }


    /**
     * Handles Text event. This implementation uses parser
     * to determine the value of the underlying text node.
     */
    public final void copyText() throws IOException
    {
        serializer.text( parser.getText() );
    }
}
