/*
 * Groups seven hardcoded integer identifiers and one layout reference as static constants in an
 * abstract holder class.
 */
package app.res;

public abstract class MenuIds {
	public static final int instanceofId = 2131558449;
	public static final int abstractId = 2131558450;
	public static final int newId = 2131558451;
	public static final int finalId = 2131558452;
	public static final int staticId = 2131558453;
	public static final int returnId = 2131558454;
	public static final int classId = 2131558455;
	/**
	 * Unlike the literals above, this value is read from the generated R.layout class.
	 */
	public static final int pathItem = com.ixtetix.apkeditor.pro.R.layout.item_path;
}
