/*
 * Member-less marker interface extending Node, with Branch as a subtype.
 */
package app.core;

public interface Leaf extends Node {
}
