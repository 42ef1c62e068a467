package app.serial;

/**
 * Исключение для уведомления о проблемах с данными формата.
 */
public class FormatException
        extends IllegalArgumentException
{
    public FormatException( final String message )  {
        super      ( message );
    }

    public FormatException( final String message, final Throwable cause ) {
        super( message, cause );
    }

    public FormatException( final Throwable cause )
    {
        // The message is taken from cause, so a null cause throws NullPointerException here.
        super( cause.getMessage(), cause );
    }
}// class FormatException
