/*
 * Joins Guarded and Named in one type without adding members.
 */
package app.types;

import app.core.Guarded;
import app.core.Named;

public interface ClassMarker extends Guarded, Named {
}
