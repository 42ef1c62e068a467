/*
 * Message-only unchecked exception on BaseRuntimeException, in a branch separate from
 * AppException.
 */
package app.exception;

public class SimpleException extends BaseRuntimeException {

    public SimpleException(String message) {
        super(message);
    }
}
