/*
 * Integer constants for attribute slots 0 through 9; the values are consecutive, each slot's value
 * exceeding attrSlot0's by its slot number.
 */
package app.res2;

public abstract class AttrIds {
    public static final int attrSlot7 = 2130903047;
    public static final int attrSlot6 = 2130903046;
    public static final int attrSlot5 = 2130903045;
    public static final int attrSlot4 = 2130903044;
    public static final int attrSlot3 = 2130903043;
    public static final int attrSlot2 = 2130903042;
    public static final int attrSlot1 = 2130903041;
    public static final int attrSlot0 = 2130903040;
    public static final int attrSlot9 = 2130903049;
    public static final int attrSlot8 = 2130903048;
}
