/*
 * Joins Visitable and AnnotationData in one type without adding members.
 */
package app.types;

import app.core.AnnotationData;
import app.core.Visitable;

public interface TransientMarker extends Visitable, AnnotationData {
}
