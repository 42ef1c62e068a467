package app.events2;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Event bus with a single dispatch thread.
 */
public class EventBus {
    /**
     * Subscribers, keyed by identity.
     */
    public final Map subscribers = new IdentityHashMap<>();
    /**
     * Used to dispatch events.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(newThreadFactory());

    /**
     * Creates a new thread factory.
     */
    public static ThreadFactory newThreadFactory() {
        return new ThreadFactory() {
            /**
             * The count of threads.
             */
            public final AtomicInteger threadCount = new AtomicInteger(0);

            /**
             * Creates a new thread to run the given runnable.
             */
            @Override
            public Thread newThread(Runnable runnable) {
                // Numbering starts at 1. If the executor replaces a dead thread, the new one gets
                // the next number.
                return new Thread(runnable,
                        "jadx-events-thread-" + threadCount.incrementAndGet());
            }
        };
    }

    /**
     * Clears the events subscribers.
     */
    public synchronized void clear() {
        // Synchronized on the bus. Other access to the map must take the same lock.
        this.subscribers.clear();
    }
}
