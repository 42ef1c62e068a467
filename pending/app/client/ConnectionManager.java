/*
 * Shared entry point for binding to services. getInstance lazily creates one ClientHandler and
 * returns that same instance on every later call. Subclasses implement bind and unbind, keyed by
 * ConnectionKey. The handler and handler thread are created under LOCK.
 */
package app.client;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;

public abstract class ConnectionManager {

    public static final Object LOCK = new Object();
    public static int bindFlags = 0x1081;
    public static ClientHandler handler;
    public static HandlerThread handlerThread;
    public static boolean useHandlerThread;

    public static ConnectionManager getInstance(Context context) {
        synchronized (LOCK) {
            if (handler == null) {
                Looper looper;
                // The looper is chosen only on the first call; changing useHandlerThread
                // afterwards does not move the existing handler.
                if (useHandlerThread) {
                    looper = getHandlerThread().getLooper();
                } else {
                    looper = context.getMainLooper();
                }

                // The application context is kept so the singleton does not hold on to the
                // caller's own context.
                handler = new ClientHandler(context.getApplicationContext(), looper);
            }

            return handler;
        }
    }

    public static int getBindFlags() {
        return bindFlags;
    }

    public static HandlerThread getHandlerThread() {
        synchronized (LOCK) {
            if (handlerThread == null) {
                HandlerThread thread = new HandlerThread("GoogleApiHandler", 9);
                handlerThread = thread;
                // The thread is started as soon as it is created, so getLooper can return its
                // looper to getInstance.
                thread.start();
            }

            return handlerThread;
        }
    }

    public abstract void unbind(ConnectionKey key, ServiceConnection connection, String clientName);

    public abstract boolean bind(ConnectionKey key, ServiceConnection connection, String clientName, Executor executor);

    public final void connectService(String action, String packageName, int flags, ServiceConnection connection, String clientName, boolean enabled) {
        this.unbind(new ConnectionKey(action, packageName, flags, enabled), connection, clientName);
    }
}
