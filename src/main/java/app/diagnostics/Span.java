package app.diagnostics;

/**
 * Represents a span in the source file.
 */
public interface Span 
	extends Positioned {
	
}
