/*
 * Immutable holder for an annotation's visibility, type name and element values. It keeps the
 * given map reference as passed, so later changes by whoever owns that map show through getValues
 * and toString.
 */
package app.dex.annotation;

import java.util.Map;

public class Annotation implements AnnotationElement {
    public final Visibility visibility;
    public final String type;
    public final Map values;

    public Annotation(Visibility visibility, String type, Map values) {
        this.visibility = visibility;
        this.type = type;
        this.values = values;
    }

    @Override
    public Map getValues() {
        return this.values;
    }

    @Override
    public Visibility getVisibility() {
        return this.visibility;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public String toString() {
        return "Annotation{" + visibility + ", type=" + type + ", values=" + values + "}";
    }
}
