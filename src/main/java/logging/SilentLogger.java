/*
 * Logger whose write drops every message; it starts with minimum level Level.NONE.
 */
package logging;

public final class SilentLogger extends Logger2 {
    public SilentLogger() {
        super(Level.NONE);
    }

    @Override
    public void write(Level level, String message) {
        // Discards every message.
    }
}
