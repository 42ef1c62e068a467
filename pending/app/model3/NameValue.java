/*
 * Warning element backed by one DeclarationInfo, which serves both as its info and, through
 * getString, as its message.
 */
package app.model3;

import app.base.Element;
import app.diagnostics.Warning;
import app.info.DeclarationInfo;

public class NameValue extends Element implements Warning {
    public final DeclarationInfo name;

    public NameValue(DeclarationInfo name) {
        this.name = name;
    }

    @Override
    public String getMessage() {
        // A null declaration gives a null message rather than an exception.
        return name == null ? null : name.getString();
    }

    @Override
    public int getEndOffset() {
        return 9;
    }

    @Override
    public DeclarationInfo getInfo() {
        return name;
    }
}
