/*
 * Empty abstract base type with no fields or methods to inherit.
 */
package app.base2;

public abstract class Entity {
}
