/*
 * Node that takes named properties, with a nested factory that wraps raw nodes.
 */
package plist.xml;

public interface Wrapping {

	public static interface Wrapper {
		Wrapping wrap(Object node);

	}

	void setProperty(String name, Object value);
}
