/*
 * Holds public, mutable settings with defaults: limit 15, with enabled, cacheEnabled and lazy on
 * and the other flags off. Level starts at 0, entries as an empty map and parent as null.
 */
package app.options;

import java.util.HashMap;
import java.util.Map;

import app.source.Source;

public class Options {
    public int limit = 15;
    public boolean enabled = true;
    public boolean verbose = false;
    public boolean strict = false;
    public boolean cacheEnabled = true;
    public boolean debug = false;
    public boolean lazy = true;
    public boolean trace = false;
    public boolean warnings = false;
    public boolean metrics = false;
    public boolean locked = false;
    public int level = 0;

    public Map entries = new HashMap<>();
    public Source parent = null;
}
