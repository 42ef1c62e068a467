/*
 * Empty abstract type declaring no members; usable only through subclasses.
 */
package app.base2;

public abstract class Marker {
}
