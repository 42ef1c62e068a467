package app.exception;

public class FormattedAppException extends AppException {

    public FormattedAppException(String message) {
        super(message);
    }

    /**
     * Replaces each "%n" in category with value; "$" or "\" in value are read as replacement
     * syntax.
     */
    public FormattedAppException(String category, String value) {
        this(category.replaceAll("%n", value));
    }
}
