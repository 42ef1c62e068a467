/*
 * Gives Visitable a distinct name, declaring nothing beyond what it inherits.
 */
package app.types;

import app.core.Visitable;

public interface StaticMarker extends Visitable {
}
