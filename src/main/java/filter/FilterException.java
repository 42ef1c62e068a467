package filter;

/**
 * Unchecked exception built from a message, a cause, or both, so callers need not declare it.
 */
public class FilterException extends RuntimeException {

    public FilterException(String message) { super(message); }
    public FilterException(String message, Throwable cause) { super(message, cause); }
    public FilterException(Throwable cause) { super(cause); }

}
