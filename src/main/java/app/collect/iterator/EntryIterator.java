package app.collect.iterator;

/**
 * The project paths (relative to the decode root) that a patch target names, one at a time.
 */
public abstract class EntryIterator {
    /** The next path, or null when there are no more. */
    public abstract String next();

    public abstract boolean accepts(String entryName);

    /** Whether the target lies in smali code. */
    public abstract boolean isSmali();

    /** Whether the target can name more than one path. */
    public abstract boolean isMultiple();
}
