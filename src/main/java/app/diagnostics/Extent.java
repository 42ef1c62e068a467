package app.diagnostics;

/**
 * Represents an extent in the source file.
 */
public interface Extent 
	extends Positioned {
	
}
