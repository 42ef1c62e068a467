package filter;

/**
 * Final unchecked subtype, so any catch of FilterException also catches it; it offers the same
 * three constructor forms.
 */
public final class FilterParseException extends FilterException {

    public FilterParseException(String message) { super(message); }
    public FilterParseException(String message, Throwable cause) { super(message, cause); }
    public FilterParseException(Throwable cause) { super(cause); }

}
