/*
 * Holds a single fixed integer identifier constant as a static field.
 */
package app.res;

public abstract class StringIds {
	public static final int instanceofId = 2131689478;
}
