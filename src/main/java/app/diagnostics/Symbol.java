package app.diagnostics;

/**
 * Represents a symbol in the source file.
 */
public interface Symbol {

    /**
     * Returns the name of the symbol.
     *
     * @return the symbol name
     */
    public String getName();

    /**
     * Returns the type associated with the symbol.
     *
     * @return the symbol type
     */
    public String getType();

    /**
     * Returns a label associated with the symbol.
     *
     * @return the descriptive label
     */
    public String getLabel();

}
