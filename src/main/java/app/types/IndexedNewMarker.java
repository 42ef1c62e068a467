/*
 * Extends NewMarker with an index accessor that returns an int.
 */
package app.types;

public interface IndexedNewMarker extends NewMarker {
    int index();
}
