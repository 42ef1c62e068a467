/*
 * Produces a Marker, with default text taken from toString and a null check that returns false.
 */
package app.marker;

public interface Node {
	Marker create();
	
	default 
	String toText() {
		return this.toString();
	}
	
	default
	boolean isNull() {
		return false;
	}
}
