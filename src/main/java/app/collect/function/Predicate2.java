/*
 * Single-method interface: apply tests one object and returns a boolean.
 */
package app.collect.function;

public interface Predicate2 {
	
	boolean apply(Object obj);
}
