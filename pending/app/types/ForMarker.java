/*
 * Joins ComplexOp and Named in one type without adding members.
 */
package app.types;

import app.core.ComplexOp;
import app.core.Named;

public interface ForMarker extends ComplexOp, Named {
}
