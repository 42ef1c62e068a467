/*
 * Runnable that reports a connection failure, an Account2 built with code 4, to the manager
 * obtained from its owner.
 */
package api.internal;

import app.playservices.Account2;

public final class DisconnectNotifier implements Runnable {
    public final ConnectionOwner owner;

    public DisconnectNotifier(ConnectionOwner connectionOwner) {
        this.owner = connectionOwner;
    }

    @Override
    public final void run() {
        ConnectionOwner.getManager(this.owner).onConnectionFailed(new Account2(4));
    }
}
