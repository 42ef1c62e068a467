package app.core2;

public abstract
class Pairs {
	
	/**
	 * First and second are passed to Pair in this order.
	 */
	public static final 
	kotlin.Pair pairOf(Object first, Object second) {
		return new kotlin.Pair(first, second);
	}
}
