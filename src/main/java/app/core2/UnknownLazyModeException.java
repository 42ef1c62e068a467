/*
 * Unchecked exception that Lazies throws when a LazyMode has no matching holder.
 */
package app.core2;

public 
class UnknownLazyModeException 
	extends RuntimeException {
	
	// Empty
}
