/*
 * Unchecked exception for malformed resource input that carries only a message; handlers that
 * catch IllegalArgumentException also catch it.
 */
package app.resource;

public class ResourceFormatException extends IllegalArgumentException {

    public ResourceFormatException(String message) {
        super(message);
    }
}
