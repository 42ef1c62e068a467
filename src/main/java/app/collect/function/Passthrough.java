/*
 * Static identity function that returns its argument unchanged, null included.
 */
package app.collect.function;

public abstract class Passthrough {
	public static Object identity(Object obj) {
		return obj;
	}
}
