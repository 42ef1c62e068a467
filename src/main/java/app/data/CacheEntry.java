package app.data;

/**
 * One data file of an app (a shared_prefs or databases file) as a row of PathListAdapter.
 */
public class CacheEntry {
    public final String name;
    public final String path;

    public CacheEntry(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
