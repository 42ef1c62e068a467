/*
 * Holds eight view resource IDs as compile-time int constants; Java inlines such constants into
 * the code that reads them, so changing one requires recompiling that code.
 */
package app.res.ids;

public abstract class ViewIds {
    public static final int toolbar = 2131362060;
    public static final int titleText = 2131362582;
    public static final int recycler = 2131362618;
    public static final int emptyView = 2131362315;
    public static final int appBar = 2131361981;
    public static final int fab = 2131362086;
    public static final int progressBar = 2131362406;
    public static final int searchView = 2131362398;
}
