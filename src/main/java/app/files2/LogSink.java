package app.files2;

/**
 * Receives the decoder's log lines (ARSCLib's APKLogger under the names the callers use):
 * debug for progress messages, verbose for each file, error for a failure.
 */
public interface LogSink {
    void verbose(String text);
    void debug(String text);
    void error(String text, Throwable error);
}
