/*
 * Binder-facing interface exposing a session type number and a ClientInfo.
 */
package app.client;

import android.os.IInterface;

import app.session.ClientInfo;

public interface ClientInfoProvider extends IInterface {
    int getSessionType();

    ClientInfo getClientInfo();
}
