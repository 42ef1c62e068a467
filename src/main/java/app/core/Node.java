/*
 * Member-less marker interface at the base of Leaf and Branch.
 */
package app.core;

public interface Node {
}
