/*
 * Adds no members; it gives XmlPullParser a project-owned type name for wrappers.
 */
package app.xml2;

import org.xmlpull.v1.XmlPullParser;

public interface XmlParser extends XmlPullParser {
}
