/*
 * Creates Lazy holders for an initializer, choosing the implementation by LazyMode; the
 * one-argument overload builds the same holder as SYNCHRONIZED mode.
 */
package app.core2;

import app.functions.Function0;

public abstract
class Lazies {
	
	public static 
	Lazy lazy(Function0 initializer) {
		return new ExtendedList(initializer, null, 2, null);
	}
	
	public static 
	Lazy lazy(LazyMode mode, Function0 initializer) {
		Lazy result;
		switch (mode) {
		  case SYNCHRONIZED:
			result = new ExtendedList(initializer, null, 2, null);
			break;
		  case PUBLICATION:
			result = new IndexWriter(initializer);
			break;
		  case NONE:
			result = new SafeLazy(initializer);
			break;
		  default:
			throw new UnknownLazyModeException();
		}
		return result;
	}
}
