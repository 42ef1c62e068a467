/*
 * Joins Visitable and Named in one type without adding members.
 */
package app.types;

import app.core.Named;
import app.core.Visitable;

public interface Tagged extends Visitable, Named {
}
