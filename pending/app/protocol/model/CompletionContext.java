/*
 * What triggered a completion request: a CompletionTriggerKind and an optional trigger character,
 * both null on a new instance. triggerKind is set through the public field, triggerCharacter
 * through the field or its setter; equals, hashCode and toString each use both.
 */
package app.protocol.model;

import app.text.ToStringBuilder;

public class CompletionContext
{
    public CompletionTriggerKind triggerKind;

    public String triggerCharacter;

    @Override
    public boolean equals(Object obj)
    {
        if ( this == obj )
            return true;
        if ( obj == null )
            return false;
        if ( getClass() != obj.getClass() )
            return false;
        CompletionContext other = (CompletionContext)obj;
        // Enum constants are singletons, so equals here is identity.
        if ( triggerKind == null )
        {
            if ( other.triggerKind != null )
                return false;
        }
        else if ( !triggerKind.equals(other.triggerKind) )
            return false;
        if ( triggerCharacter == null )
        {
            if ( other.triggerCharacter != null )
                return false;
        }
        else if ( !triggerCharacter.equals(other.triggerCharacter) )
            return false;
        return true;
    }
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Enum hashCode is identity-based, so a non-null triggerKind can hash differently from one
        // JVM run to another.
        result = prime * result + ( ( triggerKind == null ) ? 0 : triggerKind.hashCode() );
        // Example with triggerKind null and triggerCharacter ".": 31*1 + 0 = 31, then 31*31 + 46 =
        // 1007.
        result = prime * result + ( ( triggerCharacter == null ) ? 0 : triggerCharacter.hashCode() );
        return result;
    }
    public void setTriggerCharacter(String triggerCharacter)
    {
        this.triggerCharacter = triggerCharacter;
    }
    @Override
    public String toString()
    {
        ToStringBuilder builder = new ToStringBuilder(this);
        builder.append("triggerKind", triggerKind);
        builder.append("triggerCharacter", triggerCharacter);
        return builder.toString();
    }
}
