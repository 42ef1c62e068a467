/*
 * A stateless helper object, reached through INSTANCE, that bundles unrelated utilities for
 * identifiers, exception text, dispatching, locking and caches; the methods share no state, so
 * they can be called in any order.
 */
package app.util2;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.text.StringUtilsKt;

import app.collect.EmptyLists;

import app.dispatch.Dispatcher;
import app.dispatch.DispatcherProvider;

import reflect.api.AppContainer;

import app.reflect.TypeUtils;

import app.functions.Function0;

public final class AppUtils {
    public static final AppUtils INSTANCE = new AppUtils();

    public final String randomUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * The result is the exception's toString, then one tab-indented frame per line, stopping at
     * the first frame whose class name begins with "sun.reflect"; that frame and all frames after
     * it are dropped, and a stack without one is printed whole.
     */
    public final String stackTraceOf(Exception e) {
        StringBuilder sb = new StringBuilder();
        sb.append(e).append("\n\t");
        StackTraceElement[] stack = e.getStackTrace();
        ArrayList<StackTraceElement> relevant = new ArrayList<>();
        // Frames are kept up to the first reflection frame
        for (StackTraceElement element : stack) {
            if (StringUtilsKt.startsWith(element.getClassName(), "sun.reflect", false, 2, null)) {
                break;
            }
            relevant.add(element);
        }
        sb.append(EmptyLists.joinToString(relevant, "\n\t", null, null, 0, null, null, 62, null));
        return sb.toString();
    }

    public final Dispatcher getDispatcher() {
        return DispatcherProvider.INSTANCE;
    }

    public final String getTypeName(AppContainer container) {
        Class<?> cls = TypeUtils.toClass(container);
        return cls.getName();
    }

    /**
     * Runs block while holding lock's monitor and returns its result; the monitor is released even
     * when block throws.
     */
    public final Object synchronizedCall(Object lock, Function0<?> block) {
        synchronized (lock) {
            return block.invoke();
        }
    }

    /**
     * Each call returns a new, empty ConcurrentHashMap, so callers never share entries; it rejects
     * null keys and values.
     */
    public final Map<Object, Object> newConcurrentCache() {
        return new ConcurrentHashMap<>();
    }
}
