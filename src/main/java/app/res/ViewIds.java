/*
 * Groups integer identifier constants as static fields of an abstract class with no methods, so it
 * serves only as a namespace. Most fields are hardcoded literals; entryName and entryPath are
 * instead taken from the generated R.id class.
 */
package app.res;

public abstract class ViewIds {
   	/**
   	 * Each literal field is a compile-time constant, so its value is copied into referencing code
   	 * at compile time, and editing a value here takes effect only after those users are
   	 * recompiled.
   	 */
   	public static final int abstractId = 2131361886;
	
	public static final int instanceofId = 2131361852;
	
	public static final int newId = 2131361928;
	
	public static final int finalId = 2131361938;
	
	public static final int staticId = 2131361941;
	
	public static final int returnId = 2131361996;
	
	public static final int classId = 2131362044;
	
	public static final int forId = 2131362599;
	
	public static final int whenId = 2131362095;
	
	public static final int doId = 2131362089;
	
	public static final int switchId = 2131362105;
	
	public static final int privateId = 2131362106;
	
	public static final int data = 2131362102;
	
	public static final int transientId = 2131362120;
	
	public static final int constId = 2131362531;
	
	public static final int implementsId = 2131362534;
	
	public static final int packageId = 2131362530;
	
	public static final int nativeId = 2131362529;
	
	public static final int catchId = 2131362604;
	
	public static final int finallyId = 2131362598;
	
	public static final int ifId = 2131362582;
	
	public static final int importId = 2131362602;
	
	public static final int strictfpId = 2131362606;
	
	public static final int kanaIdA = 2131362609;
    
    public static final int kanaIdB = 2131362628;
    
    public static final int kanaIdC = 2131362607;
    
    public static final int kanaIdD = 2131362608;
    
    public static final int kanaIdE = 2131362627;
	

    public static final int synchronizedId = 2131362388;
    
    public static final int publicId = 2131362185;
    
    public static final int breakId = 2131362394;
    
    public static final int thisId = 2131362442;
    
    
    public static final int continueId = 2131362195;
    
    public static final int funId = 2131362219;

    /**
     * These two come from R.id, so they follow the resource declarations whenever the generated
     * class changes, unlike the fixed literals above.
     */
    public static final int entryName = com.ixtetix.apkeditor.pro.R.id.entry_name;

    public static final int entryPath = com.ixtetix.apkeditor.pro.R.id.entry_path;
}
