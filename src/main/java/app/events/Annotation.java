/*
 * Immutable holder of five strings with a compact toString.
 */
package app.events;

public class Annotation {
    public final String name;
    public final String kind;
    public final String value;
    public final String fallback;
    public final String suffix;

    /**
     * The parameters map onto name, kind and value in that order, with an empty suffix and the
     * name reused as fallback.
     */
    public Annotation(String type, String value, String ids) {
        this(type, value, ids, "", type);
    }

    public Annotation(String name, String kind, String value, String suffix, String fallback) {
        this.name = name;
        this.kind = kind;
        this.value = value;
        this.suffix = suffix;
        this.fallback = fallback;
    }

    public String getFallback() {
        return this.fallback;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        // For example, name a, kind b and value c print as "a: b - 'c'".
        return this.name + ": " + this.kind + " - '" + this.value + "'";
    }
}
