/*
 * Diagnostic element that exposes its four constructor values through interface accessors.
 * Position becomes the kind, name feeds both the name and the annotation, valueSource feeds both
 * the label and the declaration, and reference supplies the warning and the type. The end offset
 * is fixed at 3.
 */
package app.model3;

import app.base.Element;
import app.diagnostics.Diagnostic;
import app.info.DeclarationInfo;
import app.info.FieldReference;

public class NamedItem  extends Element  implements Diagnostic {
    public final int position;
    public final DeclarationInfo name;
    public final FieldReference reference;
    public final DeclarationInfo valueSource;

    public NamedItem(int position, DeclarationInfo name, FieldReference reference, DeclarationInfo valueSource) {
        this.position = position;
        this.name = name;
        this.reference = reference;
        this.valueSource = valueSource;
    }

    @Override
    public FieldReference getWarning() {
        return reference;
    }

    /**
     * String accessors return null when their backing field is null, so callers must handle null
     * rather than expect an empty string.
     */
    @Override
    public String getLabel() {
        return valueSource == null ? null : valueSource.getString();
    }

    @Override
    public DeclarationInfo getDeclaration() {
        return valueSource;
    }

    @Override
    public String getName() {
        return name == null ? null : name.getString();
    }

    @Override
    public String getType() {
        return reference == null ? null : reference.getType();
    }

    @Override
    public int getEndOffset() {
        return 3;
    }

    @Override
    public int getKind() {
        return position;
    }

    @Override
    public DeclarationInfo getAnnotation() {
        return name;
    }
}
