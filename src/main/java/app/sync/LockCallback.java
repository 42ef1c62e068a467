/*
 * Locking contract: tryLock takes a value plus a Kotlin Continuation, and unlock takes a value.
 */
package app.sync;

import kotlin.coroutines.Continuation;

public interface LockCallback  {

    Object tryLock(Object value, Continuation continuation);

    void unlock(Object value);
}
