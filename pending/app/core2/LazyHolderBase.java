/*
 * Empty abstract subclass of Lazies that adds no members.
 */
package app.core2;

public abstract
class LazyHolderBase extends Lazies {
	// Empty
}
