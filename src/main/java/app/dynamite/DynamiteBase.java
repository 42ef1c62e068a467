/*
 * Empty abstract class with no members, usable only as a base type.
 */
package app.dynamite;

public abstract class DynamiteBase {
}
