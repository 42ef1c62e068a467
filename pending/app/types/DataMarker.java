/*
 * Joins Visitable, Typed and Scoped in one type without adding members.
 */
package app.types;

import app.core.Scoped;
import app.core.Typed;
import app.core.Visitable;

public interface DataMarker extends Visitable, Typed, Scoped {
}
