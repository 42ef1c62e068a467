/*
 * Pairs a non-null Account2 connection result with an int error code so both travel together;
 * ResolveErrorRunnable reads them through the getters.
 */
package api.internal;

import app.client.Preconditions;
import app.playservices.Account2;

public final class ConnectionResultHolder {
    public final Account2 connectionResult;
    public final int errorCode;

    public ConnectionResultHolder(Account2 connectionResult, int errorCode) {
        // Rejects a null result here, so getConnectionResult never returns null.
        Preconditions.checkNotNull(connectionResult);
        this.connectionResult = connectionResult;
        this.errorCode = errorCode;
    }

    public final Account2 getConnectionResult() {
        return this.connectionResult;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }
}
