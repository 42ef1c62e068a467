/*
 * A two-argument callable, also a Function2, that exposes its members through a nested descriptor
 * type.
 */
package reflect.api;

import kotlin.jvm.functions.Function2;

public interface BinaryCallable extends Executable, Function2 {
    Members getMembers();

    Object invoke2(Object p0, Object p1);

    public interface Members extends CallableDescriptor, Function2 {}
}
