package errors;

/** Thrown when data cannot be decoded, or no decoder is registered for its type. */
public class DecoderException extends Exception {
    public DecoderException(String message) { super(message); }
}
