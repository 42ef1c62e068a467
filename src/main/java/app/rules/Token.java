/*
 * Declares an empty abstract base type with no members.
 */
package app.rules;

public abstract class Token {

}
