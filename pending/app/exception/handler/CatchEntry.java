/*
 * A Node of kind CATCH that groups several ExceptionHandler objects. The of factory sorts the list
 * it is given by ascending priority before wrapping it, while the constructor keeps whatever order
 * it receives. Equality and hash code rest only on the handler list, so two entries holding equal
 * handlers in the same order are equal.
 */
package app.exception.handler;

import java.util.Comparator;
import java.util.List;

import app.marker.Node;
import flow.graph.StringUtils;
import flow.type.EntryType;

// кэчашка из множества обработчиков исключений
public class CatchEntry implements Node {

    public final List<ExceptionHandler> handlers;

    @Override
    public EntryType  create() {
        return EntryType.CATCH;
    }

    public CatchEntry(List<ExceptionHandler> handlers) {
        this.handlers = handlers;
    }

    public static CatchEntry of(List<ExceptionHandler> handlers) {
        // List.sort reorders the caller's own list, so the caller also sees the sorted order; a
        // list that cannot be modified makes this call throw.
        handlers.sort(Comparator.comparingInt(ExceptionHandler::getPriority));
        return new CatchEntry(handlers);
    }

    public List<ExceptionHandler> getHandlers() {
        return handlers;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CatchEntry)) return false;
        CatchEntry that = (CatchEntry) o;
        return getHandlers().equals(that.getHandlers());
    }

    @Override
    public int hashCode() {
        return getHandlers().hashCode();
    }

    @Override
    public String toString() {
        return "Catch: " + StringUtils.listToString(getHandlers());
    }

}
