/*
 * Supplies a subclass's bytes lazily through computeBytes and holds them only weakly, so the
 * garbage collector may drop them and getBytes rebuilds them on the next call.
 */
package app.playservices;

import java.lang.ref.WeakReference;

public abstract class CachedBytesFeature extends ByteWrapper {
    /**
     * One shared empty reference lets every new instance start uncached.
     */
    public static final WeakReference EMPTY_REF = new WeakReference(null);
    public WeakReference cachedBytes = CachedBytesFeature.EMPTY_REF;

    public CachedBytesFeature(byte[] bytes) {
        super(bytes);
    }

    public abstract byte[] computeBytes();

    // Recomputes the bytes only when the cached copy has been collected.
    @Override // app.playservices.ByteWrapper
    public final byte[] getBytes() {
        byte[] bytes;
        // Locking on this stops two threads from computing the same bytes at once.
        synchronized (this) {
            bytes = (byte[]) cachedBytes.get();
            if (bytes == null) {
                bytes = computeBytes();
                cachedBytes = new WeakReference(bytes);
            }
        }
        return bytes;
    }
}
