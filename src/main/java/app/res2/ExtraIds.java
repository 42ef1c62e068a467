/*
 * Two integer id constants, with extraIdLow holding the smaller value.
 */
package app.res2;

public abstract class ExtraIds {
    public static final int extraIdLow = 2131362105;

    public static final int extraIdHigh = 2131362273;
}
