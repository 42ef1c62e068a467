/*
 * A ValueSource that turns a data object into a raw List.
 */
package app.contracts;

import java.util.List;

public interface ListProvider extends ValueSource {
    List toList(Object data);
}
