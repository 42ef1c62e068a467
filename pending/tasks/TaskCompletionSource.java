/*
 * Producer side of a task: owns one TaskImpl, hands it out through the Task type, and forwards
 * each completion call to it.
 */
package tasks;

public class TaskCompletionSource {

    public final TaskImpl state = new TaskImpl();

    public Task getTask() {
        return state;
    }

    public void setResult(Object result) {
        state.setResult(result);
    }

    public boolean trySetResult(Object result) {
        return state.trySetResult(result);
    }

    /**
     * Unlike setResult, this uses the try form and returns its outcome.
     */
    public boolean setException(Exception e) {
        return state.trySetException(e);
    }
}
