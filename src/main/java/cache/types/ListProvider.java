/*
 * Exposes a list of elements of type T through one getter.
 */
package cache.types;

import java.util.List;

public interface ListProvider<T> {
	public List<T> getList();
}
