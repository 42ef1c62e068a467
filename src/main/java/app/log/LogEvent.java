/*
 * Marker interface without methods, implemented by LogRecord.
 */
package app.log;

public interface LogEvent {}
