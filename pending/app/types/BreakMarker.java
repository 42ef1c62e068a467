/*
 * Joins UnaryOp and AnnotationData in one type without adding members.
 */
package app.types;

import app.core.AnnotationData;
import app.core.UnaryOp;

public interface BreakMarker extends UnaryOp, AnnotationData {
}
