/*
 * Checked exception that carries only a message, with no cause.
 */
package app.util.codec;

public class CodecException extends Exception {

    public CodecException(String str) {
        super(str);
    }
}
