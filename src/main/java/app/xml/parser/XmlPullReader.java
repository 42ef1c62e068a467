/*
 * Pull-reader contract: set a Reader, advance with next, and query the current name, text,
 * position and attributes by index.
 */
package app.xml.parser;

import java.io.IOException;
import java.io.Reader;

public interface XmlPullReader {

    void setInput(Reader reader);

    int next() throws IOException, XmlParseException;

    int getColumnNumber();

    int getAttributeCount();

    String getName();

    String getText();

    int getLineNumber();

    String getAttributeName(int index);

    String getAttributeValue(int index);
}
