/*
 * Interface declaring no methods, usable only as a type tag.
 */
package app.marker2;

public interface Marker {
}
