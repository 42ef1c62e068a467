/*
 * Checked IOException subtype that carries only a message and no cause.
 */
package app.io2;

import java.io.IOException;

public class IOFailure extends IOException {

    public IOFailure(String message) {
        super(message);
    }
}
