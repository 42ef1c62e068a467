/*
 * Loads the apkeditorpro native library when the class is first initialised, keeps one lazily
 * created instance, and returns the string that the native getSignature method produces for the
 * activity's application context.
 */
package com.ixtetix.apkeditor.utils;

import android.app.Activity;
import android.content.Context;

public class Native {

    static {
        System.loadLibrary("apkeditorpro");
    }

    public static Native instance;

    public static Native getInstance() {
        if (instance == null) instance = new Native();
        return instance;
    }

    public static String getAppSignature(Activity activity) {
        return getInstance().getSignature(activity.getApplicationContext());
    }

    public native String getSignature(Context context);
}
