/*
 * Layout resource ids; itemLayoutId is the row layout that ItemListAdapter inflates.
 */
package app.ui2;

public abstract class LayoutResIds{
    public static final int layoutIdOne = 2131558489;

    public static final int layoutIdTwo = 2131558488;

    public static final int itemLayoutId = 2131558518;
}
