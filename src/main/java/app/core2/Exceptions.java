/*
 * Throws the exception carried by a Kotlin Result failure without declaring it, and builds such
 * failures from throwables.
 */
package app.core2;

public abstract
class Exceptions {
	
	public static final 
	void sneakyThrow(Object value) {
		try {
			if (value instanceof kotlin.Result.Failure) {
				throw ((kotlin.Result.Failure) value).exception;
			}
		}
		catch (Throwable e) {
			throw rethrow(e);
		}
	}
	
	public static final 
	Object wrap(Throwable e) {

		return new kotlin.Result.Failure(e);
	}
	
	private static 
    <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The unchecked cast lets a checked throwable escape undeclared; the method never returns
        // normally.
        throw (T) th;
    }
}
