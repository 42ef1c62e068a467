/*
 * An Error subclass that carries only a message string.
 */
package app.core2;

public final 
class InitializationError extends Error {

 	public 
 	InitializationError(String message) {
		super(message);
	}
}
