/*
 * Represents a namespace declaration attribute holding a prefix, a local name and, as the
 * attribute value, the namespace URL. init runs setPrefix, then splitQName, which may replace that
 * prefix with one found in the name, then parseUrl, which may replace the local name with one
 * carried after the URL.
 */
package app.xml3;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Namespace extends XmlAttribute {
    public static boolean isNamespaceDeclaration(String name, String value) {
        // Only names starting with "xmlns:" count, so a bare "xmlns" gives false.
        return value != null && name.startsWith("xmlns:");
    }

    public static String extractPrefix(String name) {
        if (!name.startsWith("xmlns:")) return null;
        return name.substring(6);
    }

    public void setPrefix(String prefix) {
        this.prefix = Xml.isEmpty(prefix) ? "xmlns" : prefix;
    }

    public String getPrefix2() {
        return prefix;
    }

    public void splitQName(String name) {
        if (name == null) {
            setLocalName(null);
            return;
        }
        int pos = name.indexOf(':');
        // With no colon, or a colon in first place such as ":a", the whole string becomes the
        // local name and the prefix is left unchanged.
        if (pos <= 0 || pos >= name.length()) {
            setLocalName(name);
            return;
        }
        prefix = name.substring(0, pos);
        localName = name.substring(pos + 1);
    }

    public void setLocalName(String name) {
        this.localName = name;
    }

    public final void init(String prefix, String name, String namespaceUrl) {
        setPrefix(prefix);
        splitQName(Xml.isEmpty(name) ? null : name);
        parseUrl(namespaceUrl);
    }

    public void parseUrl(String namespaceUrl) {
        if (namespaceUrl == null) {
            super.setValue(null);
            return;
        }

        Matcher m = URL_PATTERN.matcher(namespaceUrl);
        // A string the pattern does not fit is stored whole as the value; a URL with a host port
        // followed by a path is one such case, because the part after the colon may not contain
        // '/'.
        if (!m.find()) {
            super.setValue(namespaceUrl);
            return;
        }

        String local = m.group(3);
        if (!Xml.isEmpty(local)) setLocalName(local);

        super.setValue(m.group(1));
    }

    public String getLocalName2() {
        return localName;
    }

    @Override
    public String getQualifiedName() {
        // A missing local name prints as the literal NULL, giving for instance "xmlns:NULL".
        return getPrefix2() + ':' + (getLocalName2() == null ? "NULL" : getLocalName2());
    }

    public String prefix;
    public String localName;

    // An http(s) URL, optionally followed by ":localName".
    public static final Pattern URL_PATTERN = Pattern.compile("^\\s*(https?://[^:\\s]+)(:([^:/\\s]+))?\\s*$");

    public Namespace(String prefix, String name, String namespace) {
        super(name, namespace);
        this.init(prefix, name, namespace);
    }

    public Namespace(String name, String namespace) {
        this("xmlns", name, namespace);
    }

}
