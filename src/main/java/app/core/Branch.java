/*
 * Member-less marker interface extending Leaf, and through it Node.
 */
package app.core;

public interface Branch extends Leaf {
}
