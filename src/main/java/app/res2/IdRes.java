/*
 * Two integer id constants; idFirst holds the smaller value of the pair.
 */
package app.res2;

public abstract class IdRes {
    public static final int idSecond = 2131558514;
    public static final int idFirst = 2131558499;
}
