/*
 * A Counter that can also return a Collection for a given data object.
 */
package app.contracts;

import java.util.Collection;

public interface Collector extends Counter {
    Collection collectValues(Object data);
}
