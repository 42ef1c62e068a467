/*
 * Abstract base holding an int status code and the execute, notify and failure hooks that
 * subclasses implement, plus a static helper that turns a RemoteException into a Status.
 */
package api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class RemoteExceptionMapper {
    public final int statusCode;

    public RemoteExceptionMapper(int errorCode) {
        this.statusCode = errorCode;
    }

    public abstract void execute(ApiManager apiManager) throws DeadObjectException;

    public abstract void notifyListener(IndexWriter indexWriter, boolean z);

    public abstract void onFailure(Exception exc);

    public abstract void onStatusFailure(Status status);

    public static Status toStatus(RemoteException exception) {
        // Builds code 19 with a "SimpleName: message" text, e.g. "DeadObjectException: null" when
        // the exception has no message.
        return new Status(19, exception.getClass().getSimpleName() + ": " + exception.getLocalizedMessage());
    }
}
