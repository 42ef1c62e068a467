/*
 * A Handler with no added behavior, bound to whichever Looper is given.
 */
package compat;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler extends Handler {
    public MainHandler(Looper looper) {
        super(looper);
    }
}
