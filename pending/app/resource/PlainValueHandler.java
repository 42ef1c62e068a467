/*
 * Writes one string value into a config entry in one of three forms: a full reference resolved to
 * an id by the resolver, a simple reference stored as its type and data, or decoded text.
 */
package app.resource;

import table.ConfigService;
import util.ResourceUtils;
import util.ResourceUtils.ReferenceInfo;

public class PlainValueHandler extends ValueHandler {
    public PlainValueHandler(ResourceResolver resolver) {
        super(resolver);
    }

    @Override
    public void writeValue(ConfigService entry, String value) {
        // The full reference test runs first; a value that fails it can still parse as a simple
        // reference, and only a value that fails both is stored as text.
        if (ResourceUtils.isReference(value)) {
            entry.setParsedValue(getResolver().resolveReference(value));
        }
        else {
            ReferenceInfo ref = ResourceUtils.parseSimpleReference(value);
            if (ref != null) {
                entry.setReference(ref.type, ref.data);
            }
            else {
                entry.setRawValue(ResourceUtils.decodeText(value));
            }
        }
    }
}
