/*
 * Joins Visitable and Scoped in one type without adding members.
 */
package app.types;

import app.core.Scoped;
import app.core.Visitable;

public interface ImplementsMarker extends Visitable, Scoped {
}
