/*
 * Property whose getSpanList returns null, so it carries no spans.
 */
package app.buffer;

public class PlainString extends Property {
    public PlainString(boolean utf16) {
		super(utf16);
    }


	
	@Override
	public SpanList getSpanList() {
		return null;
	}

}
