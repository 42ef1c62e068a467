/*
 * Holds one fixed Android resource id, exposed as statusMessageRes.
 */
package app.playservices;

public abstract class GmsResourceIds {
    public static final int statusMessageRes;

    static {
        statusMessageRes = 2132017302;
    }
}
