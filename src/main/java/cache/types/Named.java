/*
 * Gives access to an object's name as a string.
 */
package cache.types;

public interface Named {
	String getName();
}
