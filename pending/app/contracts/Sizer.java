/*
 * A Counter that declares sizeOfValue again and adds gathering items into a Collection.
 */
package app.contracts;

import java.util.Collection;

public interface Sizer extends Counter {
    @Override
    int sizeOfValue(Object data);
    Collection collectItems(Object data);
}
