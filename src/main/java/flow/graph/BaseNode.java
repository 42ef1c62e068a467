/*
 * Declares an abstract class with no members, usable only as a supertype.
 */
package flow.graph;

public abstract class BaseNode {
}
