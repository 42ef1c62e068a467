/*
 * Element acting as a Span whose end offset is always 8.
 */
package app.model3;

import app.base.Element;
import app.diagnostics.Span;

public class ArrayValue extends Element implements Span {
    @Override
    public int getEndOffset() {
        return 8;
    }
}
