/*
 * Stores string values in config entries: plain values are stripped and decoded, raw values are
 * kept as given, empty values become "", and elements with child elements are rendered whole
 * through a Snippet.
 */
package app.resource;

import app.xml3.Snippet;
import app.xml3.XmlElement;
import table.ConfigService;
import util.ResourceUtils;

public class TextValueHandler extends ValueHandler {

    public TextValueHandler(ResourceResolver resolver) {
        super(resolver);
    }

    @Override
    public void writeValue(ConfigService entry, String value) {
        entry.setRawValue(ResourceUtils.decodeText(ResourceUtils.stripPrefix(value)));
    }

    public final void writeNested(ConfigService entry, XmlElement element) {
        Snippet snippet = new Snippet(element);
        entry.setRawValue(snippet.renderContents());
    }

    @Override
    public void writeRaw(ConfigService entry, String raw) {
        entry.setRawValue(raw);
    }

    @Override
    public void writeEmpty(ConfigService entry) {
        entry.setRawValue("");
    }

    @Override
    public void writeElement(ConfigService holder, XmlElement element) {
        // Elements without child elements take the base handling; only nested markup is kept as
        // rendered content.
        if (!element.hasChildren2()) {
            super.writeElement(holder, element);
            return;
        }
        writeNested(holder, element);
    }
}
