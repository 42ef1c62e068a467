/*
 * A value holder whose getValue returns the possibly deferred result.
 */
package app.core2;

public
interface Lazy {
	
	Object getValue();
}
