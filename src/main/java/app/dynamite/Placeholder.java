/*
 * Empty abstract class declaring no members and no behavior.
 */
package app.dynamite;

public abstract class Placeholder   {
}
