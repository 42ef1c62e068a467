/*
 * Two int resource ids, 0x7F0F0008 and 0x7F0F0007, matching their name suffixes.
 */
package app.res3;

/**
 * Resource identifiers.
 */
public abstract class StyleResIds {

    public final static int STYLE_7F0F0008 = 2131689480;

    public final static int STYLE_7F0F0007 = 2131689479;
}
