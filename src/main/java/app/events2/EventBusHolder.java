package app.events2;

import logging.Logger2;
import logging.SilentLogger;

/**
 * Holds an event bus instance.
 */
public class EventBusHolder {

    public static final Logger2 log = new SilentLogger();
    /**
     * The event bus.
     */
    public final EventBus bus = new EventBus();

    /**
     * Clears the event bus.
     */
    public void clearEvents() {
        // Only subscribers are removed. The bus and its dispatch thread stay in use.
        this.bus.clear();
    }

}
