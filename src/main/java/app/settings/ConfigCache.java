/*
 * Two-level map from app name to service name to entry. Every read and write holds one lock
 * object, so concurrent put, get and clear never see a half-updated map. put ignores nulls and
 * keeps the first entry stored for each pair.
 */
package app.settings;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ConfigCache {
    public final Map entries = new HashMap();
    public final Object lock = new Object();


    public void put(String appName, String serviceName, Object entry) {
        Map map;
        synchronized (this.lock) {
            // Null keys or entries are dropped silently, so get never has to tell a stored null
            // apart from a miss.
            if (appName == null || serviceName == null || entry == null) {
                return;
            }
            if ((map = (Map) this.entries.get(appName)) == null) {
                map = new HashMap();
                this.entries.put(appName, map);
            }
            // putIfAbsent makes the first entry win; a second put for the same pair is ignored.
            map.putIfAbsent(serviceName, entry);
        }
    }

    public Object get(String appName, String serviceName) {

        Map map;
        synchronized (this.lock) {
            if (appName == null || serviceName == null) {
                return null;
            }
            map = (Map) this.entries.get(appName);
            if (map == null) {
                return null;
            }
            return map.get(serviceName);
        }
    }

    public void clear() {
        synchronized (this.lock) {
            // Each inner map is emptied before the outer map is cleared.
            for (Map map : (Collection<Map>) this.entries.values()) {
                map.clear();
            }
            this.entries.clear();
        }
    }
}
