/*
 * Joins RangeOp and Named in one type without adding members.
 */
package app.types;

import app.core.Named;
import app.core.RangeOp;

public interface StrictfpMarker extends RangeOp, Named {
}
