package tasks;

/**
 * Unchecked wrapper that carries any Throwable as its cause.
 */
public class RuntimeExecutionException extends RuntimeException {

  /** Constructs a RuntimeExecutionException with the given cause. */
  public RuntimeExecutionException(Throwable cause) {
    super(cause);
  }
}
