/*
 * Concrete unchecked application exception that carries only a message, through
 * BaseRuntimeException.
 */
package app.exception;

public class AppException extends BaseRuntimeException {

    public AppException(String message) {
        super(message);
    }
}
