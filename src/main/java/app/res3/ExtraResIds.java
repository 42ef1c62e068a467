/*
 * One int resource id; its name suffix is its value in hex.
 */
package app.res3;

/**
 * Resource identifiers.
 */
public abstract class ExtraResIds {

    public final static int EXTRA_7F060031 = 2131099697;
}
