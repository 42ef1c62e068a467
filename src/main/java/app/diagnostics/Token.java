package app.diagnostics;

/**
 * Represents a token within the source file.
 */
public interface Token 
	extends Positioned, Symbol {

    /**
     * Returns the priority value of this token.
     *
     * @return the priority value
     */
    public int getPriority();

}
