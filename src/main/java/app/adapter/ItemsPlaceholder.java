/*
 * Declares an empty abstract class with no fields, methods or constructors.
 */
package app.adapter;

public abstract class ItemsPlaceholder {
}
