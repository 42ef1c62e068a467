/*
 * One int resource id; its name suffix is its value in hex (0x7F0800C4).
 */
package app.res3;

/**
 * Resource identifiers.
 */
public abstract class MiscResIds {

    public final static int MISC_7F0800C4 = 2131230916;
}
