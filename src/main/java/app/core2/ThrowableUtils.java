/*
 * Adds a suppressed throwable but skips self-suppression, which Throwable.addSuppressed rejects
 * with IllegalArgumentException.
 */
package app.core2;

public abstract
class ThrowableUtils {
	
	public static 
	void addSuppressed(Throwable self, Throwable e) {
		if (self != e) {
			self.addSuppressed(e);
		}
	}
}
