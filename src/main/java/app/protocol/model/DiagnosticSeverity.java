/*
 * Diagnostic severity levels with fixed codes, from Error at 1 to Hint at 4.
 */
package app.protocol.model;

public enum DiagnosticSeverity
{
    Error(1),
    Warning(2),
    Information(3),
    Hint(4);

    public final int code;
    private DiagnosticSeverity(int ce_code) {
        code = ce_code;
    }
}
