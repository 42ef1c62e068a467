/*
 * Gives Node a distinct name, declaring nothing beyond what it inherits.
 */
package app.types;

import app.core.Node;

public interface NewMarker extends Node {
}
