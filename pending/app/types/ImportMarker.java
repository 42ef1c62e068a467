/*
 * Joins ComplexOp and Sized in one type without adding members.
 */
package app.types;

import app.core.ComplexOp;
import app.core.Sized;

public interface ImportMarker extends ComplexOp, Sized {
}
