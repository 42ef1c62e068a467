/*
 * Holds one shared Dispatcher, created once from SdkDispatcher when the class loads.
 */
package app.range;

import platform.sdk.SdkDispatcher;

public abstract class Ranges {
    public static final Dispatcher EMPTY = new SdkDispatcher();
}
