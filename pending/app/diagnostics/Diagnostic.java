package app.diagnostics;

import app.info.DeclarationInfo;
import app.info.FieldReference;

/**
 * Represents a diagnostic of the state of the source file.
 */
public interface Diagnostic 
	extends Positioned, Symbol {
	
    /**
     * Returns the declaration of this diagnostic.
     *
     * @return the associated declaration
     */
    public DeclarationInfo getDeclaration();

    /**
     * Returns the field reference of this diagnostic.
     *
     * @return the field reference
     */
    public FieldReference getWarning();
    
    /**
     * Returns the annotation declaration, of the same type as getDeclaration.
     */
    public DeclarationInfo getAnnotation();

    /**
     * Returns the kind as an int; no values are defined here.
     */
    public int getKind();

}
