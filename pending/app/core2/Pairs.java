package app.core2;

public abstract
class Pairs {
	
	/**
	 * First and second are passed to TimedValue in this order.
	 */
	public static final 
	TimedValue pairOf(Object first, Object second) {
		return new TimedValue(first, second);
	}
}
