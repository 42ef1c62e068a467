/*
 * Signals a codec failure as a checked IOException that carries a message.
 */
package app.codec;

import java.io.IOException;

public final class CodecException
extends IOException {
    public CodecException(String message) {
        super(message);
    }
}
