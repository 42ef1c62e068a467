/*
 * Completion trigger kinds, each holding a fixed numeric code from 1 to 3.
 */
package app.protocol.model;

public enum CompletionTriggerKind
{
    Invoked(1),
    TriggerCharacter(2),
    TriggerForIncompleteCompletions(3);

    public final int code;
    private CompletionTriggerKind(int ce_code) {
        code = ce_code;
    }
}
