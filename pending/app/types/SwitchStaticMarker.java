/*
 * Joins RangeOp and Sized in one type without adding members.
 */
package app.types;

import app.core.RangeOp;
import app.core.Sized;

public interface SwitchStaticMarker extends RangeOp, Sized {
}
