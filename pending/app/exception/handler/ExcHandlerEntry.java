/*
 * Wraps a single ExceptionHandler as a Node of kind HANDLER, exposing it through getHandler and
 * showing it in toString with an "ExcHandler: " prefix.
 */
package app.exception.handler;

import app.marker.Node;
import flow.type.EntryType;

// отдельный выделенный обработчик исключений
public class ExcHandlerEntry implements Node {

    public final ExceptionHandler handler;

    @Override
    public EntryType create() {
        return EntryType.HANDLER;
    }

    public ExcHandlerEntry(ExceptionHandler handler) {
        this.handler = handler;
    }

    public ExceptionHandler getHandler() {
        return handler;
    }

    @Override
    public String toString() {
        return "ExcHandler: " + handler;
    }

}
