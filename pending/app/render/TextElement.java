/*
 * Holds a fixed string with a caller-chosen cost and writes it after a '#' prefix, always
 * returning true from write.
 */
package app.render;

import java.io.IOException;
import writer.CodeWriter;

public class TextElement extends Element {

    public final String text;
    public final double cost;

    public TextElement(String text, int of, double cost) {
        super(of);
        this.text = text;
        this.cost = cost;
    }

    @Override
    public double getCost() {
        return cost;
    }

    @Override
    public boolean write(CodeWriter out) throws IOException {
        out.write('#');
        out.write(text);
        return true;
    }
    
}
