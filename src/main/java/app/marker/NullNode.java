/*
 * Abstract Node whose final isNull reports true, leaving create to subclasses.
 */
package app.marker;

public abstract
class NullNode implements Node {
	
	@Override
	public final 
	boolean isNull() {
		return true;
	}
}
