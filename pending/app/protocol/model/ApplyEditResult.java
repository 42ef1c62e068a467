/*
 * Outcome of applying an edit: the applied flag is required at construction, while failureReason
 * and failedChange stay null until a caller assigns them. equals, hashCode and toString all cover
 * the same three fields, and two nulls count as a match.
 */
package app.protocol.model;

import app.text.ToStringBuilder;

public class ApplyEditResult
{
    public boolean applied;
    public String failureReason;
    public Integer failedChange;

    public ApplyEditResult(boolean ce_applied) {
        applied = ce_applied;
    }
    @Override
    public boolean equals(Object obj)
    {
        if ( this == obj )
            return true;
        if ( obj == null )
            return false;
        // Exact class comparison, so a subclass instance never equals a plain ApplyEditResult.
        if ( getClass() != obj.getClass() )
            return false;
        ApplyEditResult other = (ApplyEditResult)obj;
        if ( other.applied != applied )
            return false;
        if ( failureReason == null )
        {
            if ( other.failureReason != null )
                return false;
        }
        else if ( !failureReason.equals(other.failureReason) )
            return false;
        if ( failedChange == null )
        {
            if ( other.failedChange != null )
                return false;
        }
        else if ( !failedChange.equals(other.failedChange) )
            return false;
        return true;
    }
    @Override
    public int hashCode()
    {
        // Example: applied true with both other fields null gives 31*1+1231 = 1262, then 31*1262 =
        // 39122, then 31*39122 = 1212782.
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 match what Boolean.hashCode returns for true and false.
        result = prime * result + ( applied ? 1231 : 1237 );
        result = prime * result + ( ( failureReason == null ) ? 0 : failureReason.hashCode() );
        result = prime * result + ( ( failedChange == null ) ? 0 : failedChange.hashCode() );
        return result;
    }
    @Override
    public String toString()
    {
        ToStringBuilder builder = new ToStringBuilder(this);
        builder.append("applied", applied);
        builder.append("failureReason", failureReason);
        builder.append("failedChange", failedChange);
        return builder.toString();
    }
}
