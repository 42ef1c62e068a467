/*
 * Runnable that, while its DialogUtils is still resolving, acts on the held connection result in
 * one of four ways: launch its resolution intent, show an availability error dialog, show a dialog
 * for error 18 that a DialogCancelTask then handles, or report the error back through DialogUtils.
 */
package api.internal;

import android.app.Dialog;
import android.app.PendingIntent;

import app.client.Preconditions;
import app.playservices.Account2;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.LifecycleCallback;

public final class ResolveErrorRunnable implements Runnable {
    public final ConnectionResultHolder result;
    public final DialogUtils dialogUtils;

    public ResolveErrorRunnable(DialogUtils dialogText, ConnectionResultHolder connectionResult) {
        this.dialogUtils = dialogText;
        this.result = connectionResult;
    }

    @Override
    public final void run() {
        // If resolution has stopped by the time this runs, nothing happens.
        if (this.dialogUtils.resolving) {
            Account2 connectionResult = this.result.getConnectionResult();
            if (connectionResult.hasResolution()) {
                LifecycleCallback lifecycleCallback = this.dialogUtils;
                // Wraps the resolution PendingIntent and the holder's error code in a
                // GoogleApiActivity intent and starts it with request code 1; checkNotNull guards
                // the resolution.
                lifecycleCallback.class__4.startActivityForResult(GoogleApiActivity.instanceof__5(this.dialogUtils.abstract__4(), (PendingIntent) Preconditions.checkNotNull(connectionResult.getResolution()), this.result.getErrorCode(), false), 1);
            } else if (this.dialogUtils.availability.instanceof__5(this.dialogUtils.abstract__4(), connectionResult.getErrorCode(), null) != null) {
                this.dialogUtils.availability.const__3(this.dialogUtils.abstract__4(), this.dialogUtils.class__4, connectionResult.getErrorCode(), 2, this.dialogUtils);
            } else if (connectionResult.getErrorCode() == 18) {
                Dialog dialog = this.dialogUtils.availability.synchronized__3(this.dialogUtils.abstract__4(), this.dialogUtils);
                // Registers a DialogCancelTask holding the dialog just created, using the
                // application context.
                this.dialogUtils.availability.break__3(this.dialogUtils.abstract__4().getApplicationContext(), new DialogCancelTask(this, dialog));
            } else {
                // Fallback when none of the three branches above applies.
                DialogUtils.reportError(this.dialogUtils, connectionResult, this.result.getErrorCode());
            }
        }
    }
}
