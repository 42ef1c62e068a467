/*
 * Holds a single integer resource identifier as a compile-time constant.
 */
package app.resources;

public abstract class ResourceIdsB {
	public static final int resourceId = 2132017215;
}
