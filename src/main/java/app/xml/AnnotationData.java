/*
 * Declares an empty abstract base type with no fields or methods.
 */
package app.xml;

public abstract class AnnotationData {
    
}
