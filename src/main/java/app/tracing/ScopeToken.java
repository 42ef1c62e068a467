package app.tracing;

/**
 * 	Marker type identifying the scope a {@link TraceContext} belongs to.
 */
public interface ScopeToken {}
