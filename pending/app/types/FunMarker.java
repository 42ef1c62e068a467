/*
 * Joins UnaryOp and Abstractable in one type without adding members.
 */
package app.types;

import app.core.Abstractable;
import app.core.UnaryOp;

public interface FunMarker extends UnaryOp, Abstractable {
}
