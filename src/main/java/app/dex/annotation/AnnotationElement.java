/*
 * Read access to an annotation's visibility, type and named element values.
 */
package app.dex.annotation;

import java.util.Map;

public interface AnnotationElement {

    Map getValues();


    /**
     * Returns the entry under the "value" key. The cast fails if that entry is not an
     * EncodedValue.
     */
    default EncodedValue getDefaultValue () {
        return (EncodedValue) getValues().get("value");
    }


    Visibility getVisibility();

    String getType();
}
