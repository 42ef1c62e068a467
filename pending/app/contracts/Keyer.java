/*
 * A Hasher that also takes a key from an entity and counts keys per FieldReference.
 */
package app.contracts;

import app.model.FieldReference;

public interface Keyer extends Hasher {
    Object keyOf(Object entity);
    int keyCount(FieldReference field);
}
