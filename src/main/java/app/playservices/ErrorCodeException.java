/*
 * A checked exception carrying an integer error code for callers to inspect.
 */
package app.playservices;

public final class ErrorCodeException extends Exception {
    public final int errorCode;
    public ErrorCodeException(int i) {
        errorCode = i;
    }
}
