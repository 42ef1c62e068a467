/*
 * Empty interface implemented by Sentinel and returned by Node.create.
 */
package app.marker;

public interface Marker {
	// Empty
}
