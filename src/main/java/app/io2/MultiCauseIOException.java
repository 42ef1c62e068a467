/*
 * Checked IOException holding several causes. The first cause, if there is one, also becomes
 * getCause(), and a null list is stored as an empty one.
 */
package app.io2;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class MultiCauseIOException extends IOException {

    public final List causes;

    public MultiCauseIOException(String msg, List causes) {
        super(msg, causes == null || causes.isEmpty() ? null : (Throwable) causes.get(0));
        this.causes = causes == null ? Collections.emptyList() : causes;
    }
}
