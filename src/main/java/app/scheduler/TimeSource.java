/*
 * Abstract nanosecond clock, so the system clock can be replaced by another subclass.
 */
package app.scheduler;

public abstract class TimeSource {
    public abstract long nanoTime();
}
