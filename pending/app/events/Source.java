/*
 * Contract for objects that register listeners and expose annotation info.
 */
package app.events;

public interface Source {
    void register(Listener listener);
    Annotation getInfo();
}
