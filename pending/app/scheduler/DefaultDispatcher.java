/*
 * Builds a BaseScheduler by passing false to its constructor, and adds nothing else.
 */
package app.scheduler;

import concurrency.BaseScheduler;

public final class DefaultDispatcher extends BaseScheduler {
    public DefaultDispatcher() {
        super(false);
    }
}
