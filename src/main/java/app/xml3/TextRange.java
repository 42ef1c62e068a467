/*
 * Pairs a string with start and end offsets; only the end offset can change after construction.
 */
package app.xml3;

public class TextRange
{
    public int end;
    public final int start;
    public final String text;


    public TextRange( String text, int start, int end )
    {
        this.text = text;
        this.start = start;
        this.end = end;
    }
}
