/*
 * Joins RangeOp and ByteBuffer2 in one type without adding members.
 */
package app.types;

import app.core.ByteBuffer2;
import app.core.RangeOp;

public interface SwitchBreakMarker extends RangeOp, ByteBuffer2 {
}
