/*
 * Thread-local whose value starts as a boxed Long zero in each thread.
 */
package app.dynamite;

public final class ZeroLongThreadLocal extends ThreadLocal {

    @Override
    public final Object initialValue() {
        return 0L;
    }
}
