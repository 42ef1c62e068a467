/*
 * A one-argument callable whose get reads a value from a given object.
 */
package reflect.api;

import kotlin.jvm.functions.Function1;

public interface Property extends Executable, Function1 {
    Members getMembers();

    Object get(Object object);

    public interface Members extends CallableDescriptor, Function1 {}
}
