/*
 * Abstract base whose subclasses supply a way to unregister themselves.
 */
package api.internal;

public abstract class LifecycleBinding {
    public abstract void unregister();
}
