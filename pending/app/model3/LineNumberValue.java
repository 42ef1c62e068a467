/*
 * Element carrying a fixed line number as a SourceLocation; its end offset is the constant 10,
 * whatever the line number.
 */
package app.model3;

import app.base.Element;
import app.diagnostics.SourceLocation;

public class LineNumberValue extends Element implements SourceLocation {
    public final int lineNumber;

    public LineNumberValue(int lineNumber) {
        this.lineNumber = lineNumber;
    }

    @Override
    public int getLineNumber() {
        return lineNumber;
    }

    @Override
    public int getEndOffset() {
        return 10;
    }
}
