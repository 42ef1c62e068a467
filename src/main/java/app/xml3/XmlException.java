/*
 * Checked exception carrying just a message, with no cause or extra state.
 */
package app.xml3;

public class XmlException extends Exception
{
    public XmlException( String message ) { super( message ); }
}
