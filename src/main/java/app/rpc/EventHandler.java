/*
 * Handler subclass that only passes a Looper, and optionally a Callback, to Handler.
 */
package app.rpc;

import android.os.Handler;
import android.os.Looper;

public class EventHandler extends Handler {
    public EventHandler(Looper looper) {
        super(looper);
    }

    public EventHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }
}
