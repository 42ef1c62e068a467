/*
 * Extends Callable and Tag with suspend, inline, external, operator and infix flags.
 */
package reflect.api;

import app.core2.Tag;

public interface CallableDescriptor extends Callable, Tag {
    boolean isSuspend();

    boolean isInline();

    boolean isExternal();

    boolean isOperator();

    boolean isInfix();
}
