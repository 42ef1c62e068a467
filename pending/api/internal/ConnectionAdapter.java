/*
 * Abstract type joining the connection callbacks with Android's ServiceConnection, adding no
 * members.
 */
package api.internal;

import android.content.ServiceConnection;

import api.ServiceCallbacks;

public abstract class ConnectionAdapter
   implements ServiceCallbacks.ConnectionCallbacks, ServiceConnection {
}
