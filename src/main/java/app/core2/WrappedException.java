/*
 * Unchecked exception type with no fields or constructors of its own.
 */
package app.core2;

public final
class WrappedException extends RuntimeException {
	// Empty
}
