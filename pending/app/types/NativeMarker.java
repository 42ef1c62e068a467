/*
 * Gives PairOp a distinct name, declaring nothing beyond what it inherits.
 */
package app.types;

import app.core.PairOp;

public interface NativeMarker extends PairOp {
}
