/*
 * Holds three integer resource identifiers as compile-time constants.
 */
package app.resources;

public abstract class ResourceIdsC {
	public static final int firstResourceId = 2131362158;
	public static final int secondResourceId = 2131361844;
	public static final int thirdResourceId = 2131362582;
}
