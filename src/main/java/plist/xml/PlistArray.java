/*
 * Iterable plist array that reports its size and its last element as a string.
 */
package plist.xml;

public interface PlistArray extends Iterable {

	String last();
	int size();
}
