/*
 * A shared instance exposing System.nanoTime, which suits measuring elapsed intervals, not
 * wall-clock time.
 */
package app.util2;

public final class ElapsedClock {
    public static final ElapsedClock INSTANCE = new ElapsedClock();

    public final long nanoTime() {
        return System.nanoTime();
    }
}
