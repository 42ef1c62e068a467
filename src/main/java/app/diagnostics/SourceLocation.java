package app.diagnostics;

/**
 * Represents a positioned element with a line number.
 */
public interface SourceLocation 
	extends Positioned {

    /**
     * Returns the associated line number.
     *
     * @return the line number
     */
    public int getLineNumber();

}
