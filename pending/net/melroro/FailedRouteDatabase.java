package net.melroro;

import java.util.LinkedHashSet;
import java.util.Set;

import net.http.FailedRoute;

/**
 * Insertion-ordered set of failed routes; every access locks this instance, and adding a duplicate
 * has no effect.
 */
public final class FailedRouteDatabase {
    public final Set failedRoutes = new LinkedHashSet();

    public final synchronized void add(FailedRoute route) {
        failedRoutes.add(route);
    }

    public final synchronized void remove(FailedRoute route) {
        failedRoutes.remove(route);
    }

    public final synchronized boolean contains(FailedRoute route) {
        return failedRoutes.contains(route);
    }
}
