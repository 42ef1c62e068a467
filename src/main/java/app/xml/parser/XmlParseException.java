package app.xml.parser;

public class XmlParseException extends Exception {
    public int line;
    public int column;
    /**
     * The cause is kept only in this field and not passed to Exception, so getCause() does not
     * return it.
     */
    public Throwable cause;

    public XmlParseException(String message) {
        super(message);
        line = -1;
        column = -1;
    }

    public XmlParseException(String message, XmlPullReader parser, Throwable cause) {
        super(formatMessage(message, parser));
        line = -1;
        column = -1;
        if (parser != null) {
            line = parser.getLineNumber();
            column = parser.getColumnNumber();
        }
        this.cause = cause;
    }

    public static String formatMessage(String message, XmlPullReader parser) {
        StringBuilder builder = new StringBuilder();

        if (parser != null) {
            builder.append("[line=");
            builder.append(parser.getLineNumber());
            builder.append(", col=");
            builder.append(parser.getColumnNumber());
            builder.append("] ");
        }
        if (message != null) {
            builder.append(message);
        }
        return builder.toString();
    }
}
