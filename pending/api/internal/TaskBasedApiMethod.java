/*
 * Base for API methods that complete a TaskCompletionSource: subclasses implement doExecute, and
 * execute turns its failures into exceptional completion of that task, with status failures
 * wrapped in ApiException.
 */
package api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import api.ApiException;

import com.google.android.gms.common.api.Status;

import tasks.TaskCompletionSource;

public abstract class TaskBasedApiMethod extends ApiAdapter {
    public final TaskCompletionSource completer;

    public TaskBasedApiMethod(int type, TaskCompletionSource completer) {
        super(type);
        this.completer = completer;
    }

    @Override
    public final void onStatusFailure(Status status) {
        this.completer.setException(new ApiException(status));
    }

    @Override
    public final void onFailure(Exception exception) {
        this.completer.setException(exception);
    }

    @Override
    public final void execute(ApiManager client) throws DeadObjectException {
        try {
            doExecute(client);
            return;
        } catch (DeadObjectException e) {
            onStatusFailure(RemoteExceptionMapper.toStatus(e));
            throw e;
        } catch (RemoteException e) {
            onStatusFailure(RemoteExceptionMapper.toStatus(e));
            return;
        } catch (RuntimeException e) {
            // Runtime exceptions fail the task unchanged.
            this.completer.setException(e);
            return;
        }
    }

    /**
     * May throw RemoteException; execute catches it, so subclasses need not complete the task on
     * remote failure.
     */
    public abstract void doExecute(ApiManager apiManager) throws RemoteException;
}
