/*
 * Joins Visitable, Located and Typed in one type without adding members.
 */
package app.types;

import app.core.Located;
import app.core.Typed;
import app.core.Visitable;

public interface SwitchMarker extends Visitable, Located, Typed {
}
