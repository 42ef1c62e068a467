package app.client;

/**
 * Declares an empty interface with no methods, so it serves only as a type.
 */
public interface ResultMarker {
}
