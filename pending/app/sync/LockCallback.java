package app.sync;

import u30ecu30bd.final__2;

/**
 * A lock whose tryLock and unlock both take a caller-supplied value.
 */
public interface LockCallback  {

    Object tryLock(Object value, final__2 continuation);

    void unlock(Object value);
}
