package app.render;

import java.io.IOException;
import writer.CodeWriter;

/**
 * Wraps another element, writing it after a '#' prefix at a slightly higher cost.
 */
public class PaddedElement extends Element {

    // The wrapped element
    public final Element inner;

    public PaddedElement(Element inner) {
        // Takes its offset from the wrapped element.
        super(inner.offset());
        this.inner = inner;
    }

    @Override
    public double getCost() {
        // The 0.001 surcharge makes the padded form always cost slightly more than the element it
        // wraps.
        return inner.getCost() + 0.001d;
    }

    @Override
    public boolean write(CodeWriter out) throws IOException {
        out.write('#');
        // The inner result is ignored, so this always reports true.
        inner.write(out);
        return true;
    }
    
}
