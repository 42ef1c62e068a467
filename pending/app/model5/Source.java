/*
 * Interface for a source with several identifying strings, a Page-typed id and attach method, its
 * pipeline, two registries, an enabled flag and items.
 */
package app.model5;

import java.util.Collection;

import app.cache.Page;

public interface Source {

    String tag();
    String token();
    String label();
    String getName();
    String description();

    Page getId();

    void attach(Page collection);

    Pipeline pipeline();

    String path();

    String url();

    Registry primary();
    Registry secondary();

    boolean isEnabled();

    Collection items();

    Registry findRegistry();
    Registry registry();

}
