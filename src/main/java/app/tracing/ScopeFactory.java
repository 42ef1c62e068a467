package app.tracing;

import java.time.Duration;

/**
 * 	Creates {@link TraceContext} instances for a named scope.
 */
public interface ScopeFactory {
    
	/**
	 * 	Returns the name of this scope.
	 * 
	 * 	@return the scope name
	 */
	public String getScopeName();

	/**
	 * 	Starts a new {@link TraceContext} for this scope.
	 * 
	 * 	@param groupName the group name
	 * 	@param scopeToken the scope token
	 * 	@param timeout the timeout
	 * 	@return a new {@link TraceContext} instance
	 */
	public TraceContext startScope(String groupName, ScopeToken scopeToken, Duration timeout);
	
}
