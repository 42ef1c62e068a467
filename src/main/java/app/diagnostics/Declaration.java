package app.diagnostics;

/**
 * Represents a symbol declaration in the source file.
 */
public interface Declaration 
    extends Positioned, Symbol {

    /**
     * Returns the nesting level of the declaration.
     *
     * @return the nesting level
     */
    public int getLevel();

}
