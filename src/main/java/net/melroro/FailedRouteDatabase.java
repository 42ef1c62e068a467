/*
 * Records failed routes in insertion order; each method synchronizes on the instance, so
 * concurrent adds, removals and lookups run one at a time, and adding a route already present
 * changes nothing.
 */
package net.melroro;

import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.Route;

public final class FailedRouteDatabase {
    public final Set failedRoutes = new LinkedHashSet();

    public final synchronized void add(Route route) {
        failedRoutes.add(route);
    }

    public final synchronized void remove(Route route) {
        failedRoutes.remove(route);
    }

    public final synchronized boolean contains(Route route) {
        return failedRoutes.contains(route);
    }
}
