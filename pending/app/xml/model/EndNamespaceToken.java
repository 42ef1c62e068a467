/*
 * Token subclass whose only behavior is passing ConfigTables.XML_END_NAMESPACE to its superclass.
 */
package app.xml.model;

import app.xml.config.ConfigTables;

public class EndNamespaceToken extends Token {
    public EndNamespaceToken() {
        super(ConfigTables.XML_END_NAMESPACE);
    }
}
