/*
 * Interface for a named, scoped object that exposes its kind, items, attributes, source and
 * pipeline.
 */
package app.model5;

import java.util.Collection;
import java.util.Map;

public interface Descriptor {
    String getScopeName();

    String kind();

    String getName();

    Collection items();
    Map attributes();

    Source source();
    Pipeline pipeline();
}
