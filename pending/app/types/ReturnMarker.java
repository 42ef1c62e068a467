/*
 * Gives UnaryOp a distinct name, declaring nothing beyond what it inherits.
 */
package app.types;

import app.core.UnaryOp;

public interface ReturnMarker extends UnaryOp {
}
