package app.tracing;

/**
 * 	A context started for a scope by a {@link ScopeFactory}.
 *
 */
public interface TraceContext {

	/**
	 * 	Returns the payload associated with this trace context.
	 * 
	 * 	@return the payload object
	 */
	public Object getPayload();
	
	/**
	 * 	Returns the scope token associated with this context.
	 * 
	 * 	@return the scope token of this trace context
	 */
	public ScopeToken getScope();
	
}
