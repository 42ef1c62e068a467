/*
 * Groups two fixed integer identifier constants as static fields of an abstract holder.
 */
package app.res;

public abstract class ImageIds {
	public static final int instanceofId = 2131231068;
	public static final int abstractId = 2131231074;
}
