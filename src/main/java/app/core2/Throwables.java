/*
 * Subclass whose addSuppressed forwards unchanged to ThrowableUtils.addSuppressed.
 */
package app.core2;

public abstract
class Throwables extends ThrowableUtils {
	
	public static 
	void addSuppressed(Throwable self, Throwable e) {
		ThrowableUtils.addSuppressed(self, e);
	}
}
