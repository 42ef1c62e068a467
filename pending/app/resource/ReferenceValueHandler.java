/*
 * Stores a value as the type and data of a parsed reference when ResourceUtils.parseReference
 * accepts it; otherwise the text is kept exactly as given, without decoding.
 */
package app.resource;

import table.ConfigService;
import util.ResourceUtils;
import util.ResourceUtils.ReferenceInfo;

public class ReferenceValueHandler extends ValueHandler {
    public ReferenceValueHandler(ResourceResolver resolver) {
        super(resolver);
    }

    @Override
    public void writeValue(ConfigService entry, String value) {
        ReferenceInfo ref = ResourceUtils.parseReference(value);
        if (ref != null) {
            entry.setReference(ref.type, ref.data);
        }
        else {
            entry.setRawValue(value);
        }
    }
}
