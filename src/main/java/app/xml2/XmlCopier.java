/*
 * XmlSerializer extended with one copy step that takes a pull parser and declares I/O and parse
 * exceptions.
 */
package app.xml2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public interface XmlCopier extends XmlSerializer {
    void copy(XmlPullParser parser) throws IOException, XmlPullParserException;
}
