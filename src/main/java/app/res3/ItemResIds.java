/*
 * Six int resource ids, each name's hex suffix equal to its value (2131558490 is 0x7F0D005A), all
 * starting 0x7F0D.
 */
package app.res3;

/**
 * Resource identifiers.
 */
public abstract class ItemResIds {

    public final static int ITEM_7F0D005A = 2131558490;

    public final static int ITEM_7F0D0062 = 2131558498;

    public final static int ITEM_7F0D002F = 2131558447;

    public final static int ITEM_7F0D005F = 2131558495;

    public final static int ITEM_7F0D00C2 = 2131558594;

    public final static int ITEM_7F0D0065 = 2131558501;
}
