/*
 * Interface that looks up a source by name and lists the sources it holds.
 */
package app.model5;

public interface Registry {

    Source findSource(String name);

    Iterable listSources();
}
