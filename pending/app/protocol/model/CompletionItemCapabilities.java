/*
 * Completion-item features a client supports: six optional Boolean flags and a raw list of
 * documentation formats. Only snippetSupport comes from the constructor; the rest stay null until
 * assigned through the public fields. equals checks the exact class, then walks the fields in
 * declaration order with null-aware comparison; hashCode and toString read the same fields.
 */
package app.protocol.model;

import java.util.List;

import app.text.ToStringBuilder;

public class CompletionItemCapabilities
{
    /**
     * Flags are Boolean, not boolean, so null and FALSE are distinct: equals treats an unset flag
     * as different from an explicit false.
     */
    public Boolean snippetSupport;
    public Boolean commitCharactersSupport;
    /**
     * Raw List; compared with List.equals, so two lists match only with equal elements in the same
     * order.
     */
    public List documentationFormat;
    public Boolean deprecatedSupport;
    public Boolean preselectSupport;
    public Boolean insertReplaceSupport;
    public Boolean labelDetailsSupport;

    /**
     * Passing null leaves snippetSupport unset, like every other field.
     */
    public CompletionItemCapabilities(Boolean ce_snippetSupport) {
        snippetSupport = ce_snippetSupport;
    }
    @Override
    public boolean equals(Object obj)
    {
        if ( this == obj )
            return true;
        if ( obj == null )
            return false;
        // Exact class match, so subclass instances never compare equal to this class.
        if ( getClass() != obj.getClass() )
            return false;
        CompletionItemCapabilities other = (CompletionItemCapabilities)obj;
        // Fields are checked in declaration order and the first mismatch returns false without
        // examining the rest.
        if ( snippetSupport == null )
        {
            if ( other.snippetSupport != null )
                return false;
        }
        else if ( !snippetSupport.equals(other.snippetSupport) )
            return false;
        if ( commitCharactersSupport == null )
        {
            if ( other.commitCharactersSupport != null )
                return false;
        }
        else if ( !commitCharactersSupport.equals(other.commitCharactersSupport) )
            return false;
        // For example, lists [a, b] and [b, a] differ here, since element order counts.
        if ( documentationFormat == null )
        {
            if ( other.documentationFormat != null )
                return false;
        }
        else if ( !documentationFormat.equals(other.documentationFormat) )
            return false;
        if ( deprecatedSupport == null )
        {
            if ( other.deprecatedSupport != null )
                return false;
        }
        else if ( !deprecatedSupport.equals(other.deprecatedSupport) )
            return false;
        if ( preselectSupport == null )
        {
            if ( other.preselectSupport != null )
                return false;
        }
        else if ( !preselectSupport.equals(other.preselectSupport) )
            return false;
        if ( insertReplaceSupport == null )
        {
            if ( other.insertReplaceSupport != null )
                return false;
        }
        else if ( !insertReplaceSupport.equals(other.insertReplaceSupport) )
            return false;
        if ( labelDetailsSupport == null )
        {
            if ( other.labelDetailsSupport != null )
                return false;
        }
        else if ( !labelDetailsSupport.equals(other.labelDetailsSupport) )
            return false;
        return true;
    }
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Each null field adds 0; e.g. with only snippetSupport set to TRUE the first step gives
        // 31*1 + 1231 = 1262.
        result = prime * result + ( ( snippetSupport == null ) ? 0 : snippetSupport.hashCode() );
        result = prime * result + ( ( commitCharactersSupport == null ) ? 0 : commitCharactersSupport.hashCode() );
        // Uses List.hashCode, which depends on the elements and their order.
        result = prime * result + ( ( documentationFormat == null ) ? 0 : documentationFormat.hashCode() );
        result = prime * result + ( ( deprecatedSupport == null ) ? 0 : deprecatedSupport.hashCode() );
        result = prime * result + ( ( preselectSupport == null ) ? 0 : preselectSupport.hashCode() );
        result = prime * result * prime + ( ( insertReplaceSupport == null ) ? 0 : insertReplaceSupport.hashCode() );
        result = prime * result * prime * prime + ( ( labelDetailsSupport == null ) ? 0 : labelDetailsSupport.hashCode() );
        return result;
    }
    @Override
    public String toString()
    {
        // Builds the text through ToStringBuilder, one named entry per append.
        ToStringBuilder builder = new ToStringBuilder(this);
        builder.append("snippetSupport", snippetSupport);
        builder.append("commitCharactersSupport", commitCharactersSupport);
        builder.append("documentationFormat", documentationFormat);
        builder.append("deprecatedSupport", deprecatedSupport);
        builder.append("preselectSupport", preselectSupport);
        builder.append("tagSupport", null);
        builder.append("insertReplaceSupport", insertReplaceSupport);
        builder.append("resolveSupport", null);
        builder.append("insertTextModeSupport", null);
        builder.append("labelDetailsSupport", labelDetailsSupport);
        return builder.toString();
    }
}
