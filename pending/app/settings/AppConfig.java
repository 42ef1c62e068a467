/*
 * Reads a configuration from a stream and answers lazily cached questions about it: the app name,
 * version code, platform type and whether it is optimized. Each of these comes from "KEY:"
 * property lines among the first ten property entries, or from the primary source, and is kept in
 * a field. Service lookups go either through the per-app, per-service ConfigCache filled by
 * buildCache or, while no cache exists, by scanning each source's packages in order.
 */
package app.settings;

import java.io.InputStream;
import java.util.Collection;

import config.ConfigBase;
import config.ConfigSource;
import config.ConfigTables;

import lookup.CacheEntry;

import app.buffer.PropertyEntry;

import service.ConfigService;

public class AppConfig extends ConfigBase {
    public int versionCode;
    public String appName;
    public boolean optimized;
    public boolean loaded;
    public int platformType;
    public ConfigCache cache;

    /**
     * The lazy getters below depend on read having filled the property list and the sources.
     */
    public static AppConfig load(InputStream in) {
        var config = new AppConfig();
        config.read(in);
        return config;
    }

    @Override
    public String toString() {
        // Reads this.optimized directly rather than calling checkOptimized, so a table-format
        // config shows as Unoptimized until checkOptimized has run. Once optimized, it prints for
        // example "demo-12" from getAppName and getVersionCode.
        if (getHeader().getFormat() == ConfigTables.TABLE) {
            if (!this.optimized) {
                return "Unoptimized: " + super.toString();
            } else {
                String appName = this.getAppName();
                int version = this.getVersionCode();
                return appName + "-" + version;
            }
        } else {
            return super.toString();
        }
    }

    public int getPlatformType() {
        // Zero means not yet known, so a source type of 0 is fetched again on every call, and 0 is
        // returned when there is no primary source.
        if (this.platformType != 0) {
            return this.platformType;
        }
        var source = getPrimarySource();
        if (source != null) {
            this.platformType = source.getType();
        }
        return this.platformType;
    }

    public ConfigService findService(String packageName, String action) {
        var sources = (Collection<ConfigSource>) getSources();

        // The first source with a matching package decides the result, even when that package has
        // no service for the action; later sources are not tried.
        for (ConfigSource source : sources) {
            var entry = source.findPackage(packageName);
            if (entry != null) {
                return entry.getService(action);
            }
        }
        return null;
    }

    public String getAppName() {
        // Resolution order is a NAME: property first, then a non-blank primary source name; if
        // neither exists the field stays null and is retried on the next call.
        if (this.appName == null) {
            this.appName = this.getProperty("NAME");
        }
        if (this.appName == null) {
            var src = getPrimarySource();
            if (src != null) {
                var name = src.getName();
                if (name != null && !name.trim().isEmpty()) {
                    this.appName = name;
                }
            }
        }
        return this.appName;
    }

    public int getVersionCode() {
        // The version is parsed only when checkOptimized found a non-zero number; for example
        // VERSION_CODE:12 sets 12, while VERSION_CODE:0 or text that is not a number leaves 0.
        if (this.versionCode == 0 && this.checkOptimized()) {
            String code = this.getProperty("VERSION_CODE");
            if (code != null) {
                try {
                    this.versionCode = Integer.parseInt(code);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return this.versionCode;
    }

    public ConfigService resolve(String appName, String serviceName) {
        // Once buildCache has run only the cache is consulted, and a miss there returns null
        // without scanning the sources.
        if (this.hasCache()) {
            return this.lookupCached(appName, serviceName);
        }
        return this.findService(appName, serviceName);
    }

    public final ConfigService lookupCached(String appName, String serviceName) {
        // cache.get returns null for a null name or an unknown pair, and then no slot lookup
        // happens.
        CacheEntry entry = this.cache == null ? null : (CacheEntry) this.cache.get(appName, serviceName);
        ConfigService best = null;
        if (entry != null) {
            best = entry.findBestSlot();
        }
        return best;
    }

    public final boolean hasCache() {
        return this.cache != null;
    }

    @Override
    public boolean isAndroid() {
        // True only when the resolved name is exactly "android" (case-sensitive) and the platform
        // type is 1.
        return "android".equals(this.getAppName()) && this.getPlatformType() == 1;
    }

    public boolean checkOptimized() {
        // The loaded flag makes this parse happen once, so a missing or non-numeric VERSION_CODE
        // leaves optimized false for good, and later property changes are not seen.
        if (!this.loaded) {
            this.loaded = true;
            String value = this.getProperty("VERSION_CODE");
            if (value != null) {
                try {
                    int code = Integer.parseInt(value);
                    this.optimized = code != 0;
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return this.optimized;
    }

    public final PropertyEntry findEntry(String prefix) {
        if (prefix == null) {
            return null;
        }
        // Keys match as "KEY:" prefixes of the trimmed entry text; for example "NAME" becomes
        // "NAME:" and matches "  NAME: demo".
        if (!prefix.endsWith(":")) {
            prefix = prefix + ":";
        }
        var cache = this.getPropertyList();
        int i = 0;
        // Only the first ten entries are searched, and a null entry ends the scan as the end of
        // the list.
        while (i < 10) {
            var entry = (PropertyEntry) cache.getEntryAt(i);
            if (entry == null) {
                return null;
            }
            var text = entry.getText();
            if (text != null && text.trim().startsWith(prefix)) {
                return entry;
            }
            ++i;
        }
        return null;
    }

    public void buildCache() {
        // Built once; later calls keep the existing cache. Because ConfigCache.put keeps the first
        // value for a pair, the earliest source wins when entries repeat.
        if (this.cache == null) {
            var cache = new ConfigCache();
            var sources = (Collection<ConfigSource>) getSources();
            for (ConfigSource src : sources) {
                var entries = (Collection<CacheEntry>) src.getCacheEntries();
                for (CacheEntry entry : entries) {
                    cache.put(entry.getBestText(), entry.getPreferredText(), entry);
                }
            }
            this.cache = cache;
        }
    }

    public final String getProperty(String prefix) {
        if (prefix == null) {
            return null;
        }
        // The prefix is normalised here as well, so that its length matches what findEntry
        // matched; "NAME: demo" yields "demo" after the rest of the text is trimmed.
        if (!prefix.endsWith(":")) {
            prefix = prefix + ":";
        }
        var entry = this.findEntry(prefix);
        if (entry == null) {
            return null;
        }
        var line = entry.getText().trim();
        var value = line.substring(prefix.length());
        return value.trim();
    }
}
