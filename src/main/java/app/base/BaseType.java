/*
 * Declares an empty abstract class, which can be instantiated only through subclasses.
 */
package app.base;

public abstract class BaseType {
}
