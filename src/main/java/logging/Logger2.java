/*
 * Filters messages against a mutable minimum level and hands the ones that pass to the subclass's
 * write; the four named level methods all go through log.
 */
package logging;

import kotlin.jvm.functions.Function0;

public abstract class Logger2 {
    public Level minLevel;

    public Logger2(Level minLevel) {
        this.minLevel = minLevel;
    }

    public abstract void write(Level level, String message);

    /**
     * The supplier runs only when the level passes, so filtered calls never build their text; its
     * result is cast to String.
     */
    public final void logLazy(Level level, Function0 supplier) {
        if (isEnabled(level)) {
            write(level, (String) supplier.invoke());
        }
    }

    public final void warning(String msg) {
        log(Level.WARNING, msg);
    }

    public final void info(String msg) {
        log(Level.INFO, msg);
    }

    public final void debug(String msg) {
        log(Level.DEBUG, msg);
    }

    public final void error(String msg) {
        log(Level.ERROR, msg);
    }

    public final void log(Level level, String msg) {
        if (isEnabled(level)) {
            write(level, msg);
        }
    }

    /**
     * Passes when level is at or after minLevel in Level's order; with minLevel INFO, an INFO
     * message compares 0 and passes.
     */
    public final boolean isEnabled(Level level) {
        return minLevel.compareTo(level) <= 0;
    }
}
