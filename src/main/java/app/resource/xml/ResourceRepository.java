/*
 * Declares text and resource lookup, read and write operations, plus a strictness switch, for
 * handlers to use.
 */
package app.resource.xml;

import java.io.IOException;

public interface ResourceRepository {
    Object getText(String src) throws IOException ;

    void setStrict(boolean status);

    Object writeResource(String key, String value) throws IOException ;

    Object getResource(String value) throws IOException ;

    Object readResource(String s) throws IOException ;
}
