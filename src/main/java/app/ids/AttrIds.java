/*
 * Holds a single fixed integer attribute identifier constant.
 */
package app.ids;

public abstract class AttrIds {
    public static final int attrId = 2130772020;
}
