/*
 * Joins ComplexOp and Matchable in one type without adding members.
 */
package app.types;

import app.core.ComplexOp;
import app.core.Matchable;

public interface NewInstanceofMarker extends ComplexOp, Matchable {
}
