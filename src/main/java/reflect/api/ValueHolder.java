/*
 * A zero-argument callable, also a Function0, whose get returns its value.
 */
package reflect.api;

import kotlin.jvm.functions.Function0;

public interface ValueHolder extends Executable, Function0 {
    Object get();
}
