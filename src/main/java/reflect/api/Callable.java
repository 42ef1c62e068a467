/*
 * Describes a reflected callable by its visibility, modifiers, type parameters, return type and
 * parameters. It can be invoked with positional arguments through call or with a map through
 * callBy.
 */
package reflect.api;

import java.util.List;
import java.util.Map;

import kotlin.reflect.KVisibility;

public interface Callable extends Annotated {

    KVisibility getVisibility();

    boolean isFinal();

    boolean isOpen();

    boolean isAbstract();

    List getTypeParameters();

    TypeRef getReturnType();

    List getParameters();

    Object callBy(Map map);

    Object call(Object... args);
}
