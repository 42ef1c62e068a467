/*
 * An unchecked exception that gathers the IOExceptions from successive connection attempts: the
 * first becomes the cause and collects later ones as suppressed, while lastException tracks the
 * most recent.
 */
package net.melroro;

import java.io.IOException;

import app.core2.Throwables;

public final class RouteException extends RuntimeException {
    public final IOException firstException;
    public IOException lastException;

    public RouteException(IOException firstConnectException) {
        super(firstConnectException);
        this.firstException = firstConnectException;
        this.lastException = firstConnectException;
    }

    public final IOException getFirstException() {
        return this.firstException;
    }

    /**
     * Later failures are attached to firstException, not to this exception, so they appear with
     * the cause when it is printed.
     */
    public final void addException(IOException e) {
        Throwables.addSuppressed(this.firstException, e);
        this.lastException = e;
    }

    public final IOException getLastException() {
        return this.lastException;
    }
}
