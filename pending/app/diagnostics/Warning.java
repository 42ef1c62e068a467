package app.diagnostics;

import app.info.DeclarationInfo;

/**
 * Represents a warning in the source file.
 */
public interface Warning 
	extends Positioned {

    /**
     * Returns the declaration triggering the warning.
     *
     * @return the warning declaration
     */
    public DeclarationInfo getDeclaration();

    /**
     * Returns the warning message.
     *
     * @return the warning message
     */
    public String getMessage();

}
