/*
 * Static entry points that forward both lazy overloads unchanged to Lazies, so callers get
 * identical holders.
 */
package app.core2;

import app.functions.Function0;

public abstract 
class LazyUtils extends LazyHolderBase {
	
	public static
	Lazy lazy(Function0 initializer) {
		
		return Lazies.lazy(initializer);
	}
	
	public static 
	Lazy lazy(LazyMode mode, Function0 initializer) {
		
		return Lazies.lazy(mode, initializer);
	}
}
