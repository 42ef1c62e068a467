/*
 * Limiter that reports a fixed limit and does nothing when released.
 */
package app.scheduler;

public final class Limit implements Limiter {
    public final int limit;

    public Limit(int limit) {
        this.limit = limit;
    }

    @Override
    public int getLimit() {
        return limit;
    }

    @Override
    public void release() {
    }
}
