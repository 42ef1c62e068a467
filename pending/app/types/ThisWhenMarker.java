/*
 * Joins Visitable and Located in one type without adding members.
 */
package app.types;

import app.core.Located;
import app.core.Visitable;

public interface ThisWhenMarker extends Visitable, Located {
}
