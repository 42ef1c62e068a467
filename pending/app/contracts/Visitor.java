/*
 * A ValueSource with single-object operations to apply, visit, transform, rank and collect from a
 * target or node.
 */
package app.contracts;

import java.util.Collection;

public interface Visitor extends ValueSource {
    Object apply(Object target);
    int rankOf(Object target);
    Object visit(Object node);
    Collection collect(Object node);
    Object transform(Object target);
}
