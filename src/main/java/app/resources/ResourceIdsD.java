/*
 * Holds a single integer resource identifier as a compile-time constant.
 */
package app.resources;

public abstract class ResourceIdsD {
	public static final int resourceId = 2131689486;
}
