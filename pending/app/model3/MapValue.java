/*
 * Stateless Element acting as an Extent with a constant end offset of 7.
 */
package app.model3;

import app.base.Element;
import app.diagnostics.Extent;

public class MapValue extends Element implements Extent {
    @Override
    public int getEndOffset() {
        return 7;
    }
}
