/*
 * Declares an empty abstract class with no members, so it supplies only a type.
 */
package app.client;

public abstract class ConnectionBase {
}
