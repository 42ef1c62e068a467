/*
 * Abstract unchecked base that passes its message to RuntimeException for its concrete subclasses.
 */
package app.exception;

public abstract class BaseRuntimeException extends RuntimeException {

    public BaseRuntimeException(String message) {
        super(message);
    }
}
