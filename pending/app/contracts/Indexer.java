/*
 * A Mapping that wraps, unwraps and reads items through a Request, and maps data to an int index.
 */
package app.contracts;

import app.model.Request;

public interface Indexer extends Mapping {
    Object wrapItem(Request request);
    Object unwrapItem(Request request);
    int indexOfKey(Object data);
    Object readItem(Request request);
}
