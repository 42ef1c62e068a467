/*
 * Turns character input from a Reader into a plist object and lets parser failures propagate.
 */
package plist.xml;

import java.io.IOException;
import java.io.Reader;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface PlistReader {

	public Object read(Reader o) throws IOException, ParserConfigurationException, SAXException;
}
