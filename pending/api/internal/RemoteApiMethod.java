/*
 * Adapts a RegistrationMethod to the ApiAdapter contract: support and feature queries are
 * delegated to it, execute runs it against the manager's connection with the shared
 * TaskCompletionSource, and failures complete that task exceptionally, status failures first going
 * through the StatusToException mapper.
 */
package api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import app.playservices.Feature;

import com.google.android.gms.common.api.Status;

import tasks.TaskCompletionSource;

public final class RemoteApiMethod extends ApiAdapter {
    public final TaskCompletionSource completer;
    public final RegistrationMethod executor;
    public final StatusToException errorMapper;

    @Override
    public final boolean isSupported(ApiManager apiManager) {
        return this.executor.isConnectionRequired();
    }

    @Override
    public final Feature[] getFeatures(ApiManager apiManager) {
        return this.executor.getRequiredFeatures();
    }

    public RemoteApiMethod(int type, RegistrationMethod remoteCall, TaskCompletionSource completer, StatusToException errorMapper) {
        super(type);
        this.completer = completer;
        this.executor = remoteCall;
        this.errorMapper = errorMapper;
        // Type 2 may not be combined with a call that requires a connection; the throw happens
        // after the fields are set, but no instance is returned.
        if (type == 2 && remoteCall.isConnectionRequired()) {
            throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        }
    }

    @Override
    public final void notifyListener(IndexWriter indexWriter, boolean z) {
        indexWriter.complete(this.completer, z);
    }

    @Override
    public final void onFailure(Exception exception) {
        this.completer.setException(exception);
    }

    @Override
    public final void onStatusFailure(Status status) {
        this.completer.setException(this.errorMapper.toException(status));
    }

    @Override
    public final void execute(ApiManager apiManager) throws DeadObjectException {
        try {
            this.executor.execute(apiManager.getConnection(), this.completer);
        } catch (DeadObjectException e) {
            throw e;
        } catch (RemoteException e) {
            // Other remote errors fail the task with the Status built by
            // RemoteExceptionMapper.toStatus.
            onStatusFailure(RemoteExceptionMapper.toStatus(e));
        } catch (RuntimeException e) {
            // Runtime errors fail the task directly, with no status mapping.
            this.completer.setException(e);
        }
    }
}
