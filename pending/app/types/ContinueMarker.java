/*
 * Joins UnaryOp and Named in one type without adding members.
 */
package app.types;

import app.core.Named;
import app.core.UnaryOp;

public interface ContinueMarker extends UnaryOp, Named {
}
