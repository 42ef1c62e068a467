package app.exception;

public class FormattedAppException extends AppException {

    public FormattedAppException(String message) {
        super(message);
    }

    /**
     * Replaces each "%n" in category with value; "$" or "\" in value are taken literally.
     */
    public FormattedAppException(String category, String value) {
        this(category.replace("%n", value));
    }
}
