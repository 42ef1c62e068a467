/*
 * Capabilities a client reports: workspace and text-document capability objects plus an untyped
 * experimental value, all set by the constructor and left publicly mutable. equals needs the exact
 * same class and compares each field null-safely, delegating to each value's own equals; hashCode
 * and toString read the same fields.
 */
package app.protocol.model;

import app.text.ToStringBuilder;

public class ClientCapabilities
{
    public WorkspaceCapabilities workspace;
    public TextDocumentCapabilities textDocument;
    /**
     * Any object; equality is that object's own equals, so two distinct arrays with the same
     * contents are unequal.
     */
    public Object experimental;

    public ClientCapabilities(
        WorkspaceCapabilities ce_workspace,
        TextDocumentCapabilities ce_textDocument,
        Object ce_experimental)
    {
        super();
        workspace = ce_workspace;
        textDocument = ce_textDocument;
        experimental = ce_experimental;
    }
    @Override
    public boolean equals(Object obj)
    {
        if ( this == obj )
            return true;
        if ( obj == null )
            return false;
        if ( getClass() != obj.getClass() )
            return false;
        ClientCapabilities other = (ClientCapabilities)obj;
        // For each field: both null matches, exactly one null fails, otherwise the field's equals
        // decides; the first mismatch returns false.
        if ( workspace == null )
        {
            if ( other.workspace != null )
                return false;
        }
        else if ( !workspace.equals(other.workspace) )
            return false;
        if ( textDocument == null )
        {
            if ( other.textDocument != null )
                return false;
        }
        else if ( !textDocument.equals(other.textDocument) )
            return false;
        if ( experimental == null )
        {
            if ( other.experimental != null )
                return false;
        }
        else if ( !experimental.equals(other.experimental) )
            return false;
        return true;
    }
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // A null field contributes 0 rather than throwing.
        result = prime * result + ( ( workspace == null ) ? 0 : workspace.hashCode() );
        result = prime * result + ( ( textDocument == null ) ? 0 : textDocument.hashCode() );
        result = prime * result * prime * prime * prime + ( ( experimental == null ) ? 0 : experimental.hashCode() );
        return result;
    }
    @Override
    public String toString()
    {
        // Each append adds one named entry to the text built by ToStringBuilder.
        ToStringBuilder builder = new ToStringBuilder(this);
        builder.append("workspace", workspace);
        builder.append("textDocument", textDocument);
        builder.append("notebookDocument", null);
        builder.append("window", null);
        builder.append("general", null);
        builder.append("experimental", experimental);
        return builder.toString();
    }
}
