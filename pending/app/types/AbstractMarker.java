/*
 * Names AnnotationData as a separate type, adding no members of its own.
 */
package app.types;

import app.core.AnnotationData;

public interface AbstractMarker extends AnnotationData {
}
