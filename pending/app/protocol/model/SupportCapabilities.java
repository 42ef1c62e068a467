/*
 * Extends the DialogUtils capabilities with an optional linkSupport flag. equals requires the
 * exact class and a passing super.equals before comparing linkSupport null-safely, and hashCode
 * starts from super.hashCode, so inherited state feeds both.
 */
package app.protocol.model;

import app.text.ToStringBuilder;

public class SupportCapabilities extends DialogUtils
{
    public Boolean linkSupport;

    @Override
    public boolean equals(Object obj)
    {
        if ( this == obj )
            return true;
        if ( obj == null )
            return false;
        if ( getClass() != obj.getClass() )
            return false;
        // Inherited fields are compared first; if they differ, linkSupport is never examined.
        if ( !super.equals(obj) )
            return false;
        SupportCapabilities other = (SupportCapabilities)obj;

        if ( linkSupport == null )
        {
            if ( other.linkSupport != null )
                return false;
        }
        else if ( !linkSupport.equals(other.linkSupport) )
            return false;
        return true;
    }
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = super.hashCode();

        result = prime * result + ( ( linkSupport == null ) ? 0 : linkSupport.hashCode() );
        return result;
    }
    @Override
    public String toString()
    {
        ToStringBuilder builder = new ToStringBuilder(this);
        builder.append("linkSupport", linkSupport);
        // dynamicRegistration comes from the inherited getter, since this class declares no such
        // field.
        builder.append("dynamicRegistration", getDynamicRegistration());
        return builder.toString();
    }
}
