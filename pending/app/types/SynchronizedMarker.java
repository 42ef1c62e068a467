/*
 * Joins UnaryOp and Scoped in one type without adding members.
 */
package app.types;

import app.core.Scoped;
import app.core.UnaryOp;

public interface SynchronizedMarker extends UnaryOp, Scoped {
}
