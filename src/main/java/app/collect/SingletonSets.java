/*
 * Wraps Collections.singleton, giving an immutable set holding exactly one element.
 */
package app.collect;

import java.util.Collections;
import java.util.Set;

public abstract class SingletonSets {
    public SingletonSets() {
    }


    public static final Set singleton(Object object) {
        return Collections.singleton(object);
    }
}
