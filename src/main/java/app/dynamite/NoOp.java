/*
 * Static doNothing has an empty body and no effect at all.
 */
package app.dynamite;

public abstract class NoOp  {

    public static void doNothing(){

    }
}
