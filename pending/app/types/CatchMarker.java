/*
 * Joins ComplexOp and ByteBuffer2 in one type without adding members.
 */
package app.types;

import app.core.ByteBuffer2;
import app.core.ComplexOp;

public interface CatchMarker extends ComplexOp, ByteBuffer2 {
}
