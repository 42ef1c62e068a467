package app.scheduler;

public interface Limiter {

    /**
     * TimedTask calls release once after every run, even when the block throws.
     */
    int getLimit();

    /**
     * Tells the limiter that a task it knows about is done
     */
    void release();

}
