/*
 * Empty abstract link that places MapEntries above MapBuilders in the hierarchy.
 */
package app.collect;

public abstract class ExtendedMapBuilders extends MapBuilders {
    public ExtendedMapBuilders() {
    }

}
