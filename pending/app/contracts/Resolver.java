/*
 * A Mapping that turns a Batch into one resolved Object.
 */
package app.contracts;

import app.model.Batch;

public interface Resolver extends Mapping {
    Object resolveBatch(Batch batch);
}
