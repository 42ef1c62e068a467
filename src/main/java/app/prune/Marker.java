/*
 * Declares an abstract base type with no members or behavior.
 */
package app.prune;

public abstract class Marker {
}
