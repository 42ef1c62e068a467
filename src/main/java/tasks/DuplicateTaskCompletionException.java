package tasks;

public final class DuplicateTaskCompletionException extends IllegalStateException {

    public DuplicateTaskCompletionException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }

    /**
     * Create an instance of this exception from a completed task.
     *
     * @param task A completed task. Must be complete.
     * @return An exception for duplicate completion of {@code task}.
     */
    public static IllegalStateException fromCompletedTask(Task task) {
        // For an incomplete task this returns a plain IllegalStateException instead of throwing.
        if (!task.isComplete())
            return new IllegalStateException("DuplicateTaskCompletionException can only be created from completed Task.");

        String reason;

        // Failure is checked before success or cancellation, and the exception becomes the cause.
        // It is null otherwise.
        Exception exception = task.getException();

        if (exception != null) {
            reason = "failure";
        } else if (task.isSuccessful()) {
            Object result = task.getResult();
            reason = "result " + result;
        } else if (task.isCanceled()) {
            reason = "cancellation";
        } else {
            reason = "unknown issue";
        }

        // For example, a successful result of 42 gives "Complete with: result 42".
        return new DuplicateTaskCompletionException("Complete with: " + reason, exception);
    }
}
