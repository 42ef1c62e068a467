/*
 * TimeSource singleton backed by System.nanoTime, whose values are meaningful only as differences.
 */
package app.scheduler;

public final class SystemTimeSource extends TimeSource {
    public static final SystemTimeSource INSTANCE = new SystemTimeSource();

    @Override
    public long nanoTime() {
        return System.nanoTime();
    }
}
