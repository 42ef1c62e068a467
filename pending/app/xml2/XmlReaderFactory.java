/*
 * Keeps an XmlPullParserFactory, falling back to XmlPullParserFactory.newInstance when none is
 * given, and wraps raw pull parsers as the project's XmlParser through DefaultXmlParser.
 */
package app.xml2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import app.xml.DefaultXmlParser;

public class XmlReaderFactory {
    public XmlPullParserFactory factory;

    /**
     * Declares XmlPullParserException because creating the default factory can fail.
     */
    public XmlReaderFactory(XmlPullParserFactory factory) throws XmlPullParserException {
        if (factory != null) {
            this.factory = factory;
        } else {
            this.factory =  XmlPullParserFactory.newInstance();
        }
    }

    public static XmlReaderFactory create() throws XmlPullParserException {
        return new XmlReaderFactory(null);
    }

    public XmlParser wrap(XmlPullParser parser) {
        return new DefaultXmlParser(parser);
    }
}
