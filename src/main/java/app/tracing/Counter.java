package app.tracing;

/**
 * 	Holds a mutable numeric value.
 *
 */
public interface Counter {

	/**
	 * 	Returns the current numeric value of this counter.
	 * 
	 * 	@return the current count
	 */
	public int getCount();
	
	/**
	 * 	Updates the numeric value of this counter.
	 * 
	 * 	@param count the new count value
	 */
	public void setCount(int count);

}
