package app.diagnostics;

/**
 * Represents any object with a position in a source file.
 */
public interface Positioned {

    /**
     * Returns the starting offset.
     *
     * @return the start offset
     */
    public int getStartOffset();

    /**
     * Returns the ending offset.
     *
     * @return the end offset
     */
    public int getEndOffset();

}
