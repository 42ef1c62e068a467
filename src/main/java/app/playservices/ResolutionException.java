/*
 * A checked exception base that pairs a message with an Intent, kept in resolution, for callers to
 * act on.
 */
package app.playservices;

import android.content.Intent;

public abstract class ResolutionException extends Exception {
    final public Intent resolution;

    public ResolutionException(String message, Intent resolution) {
        super(message);
        this.resolution = resolution;
    }
}
