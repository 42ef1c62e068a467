/*
 * Unchecked hex failure whose cause is held in a field and returned by getCause.
 */
package codec.hex;

public class HexException extends IllegalStateException {

	public Throwable cause;

	public HexException(String message, Throwable cause) {
		super(message);
		this.cause = cause;
	}

	@Override
	public Throwable getCause() {
		return this.cause;
	}
}
