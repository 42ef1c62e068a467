package app.core2;

import app.range.Ranges;

public abstract
class ThrowableUtils {
	
	public static 
	void addSuppressed(Throwable self, Throwable e) {
		// A throwable is never recorded as suppressed by itself.
		if (self != e) {
			Ranges.EMPTY.addSuppressed(self, e);
		}
	}
}
