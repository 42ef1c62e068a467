/*
 * Joins RangeOp and Matchable in one type without adding members.
 */
package app.types;

import app.core.Matchable;
import app.core.RangeOp;

public interface SwitchInstanceofMarker extends RangeOp, Matchable {
}
