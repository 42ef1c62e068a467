/*
 * Declares an empty abstract base type with no members.
 */
package app.parse3;

public abstract class Handler2 {

}
