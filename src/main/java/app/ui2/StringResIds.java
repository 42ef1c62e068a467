/*
 * String resource ids; confirmButtonTextId labels the positive button of ColorPickerDialog.
 */
package app.ui2;

public abstract class StringResIds{
    public static final int abstractStringId = 2132017286;

    public static final int finalStringId = 2132017313;

    public static final int instanceofStringId = 2132017278;

    public static final int confirmButtonTextId = 2132017292;
}
