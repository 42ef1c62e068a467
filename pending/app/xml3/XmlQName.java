package app.xml3;

import java.util.regex.Pattern;

/**
 * Holds a namespace prefix and its namespace URI.
 */
public class XmlQName
{
    public final static Pattern URL_PATTERN = Pattern.compile( "^https?://[^\\s/]+/[^\\s]+$" );

    public String prefix;
    public String namespace;

    public XmlQName( String prefix, String namespace )
    {
        this.prefix = prefix;
        this.namespace = namespace;
        // Runs on every construction, so an instance given only one of the two values has the
        // other filled in; the boolean result is discarded here.
        normalize();
    }


    public String getPrefix()
    {
        return prefix;
    }


    public Namespace toAttribute()
    {
        return new Namespace( getPrefix(), getNamespace() );
    }


    /**
     * Fills in a missing prefix or namespace from the other value, and moves prefixes other than "android"
     * off the core Android namespace.
     *
     * @return `false` if neither a prefix nor a URL namespace is set, otherwise `true`.
     */
    public final boolean normalize()
    {
        boolean hasPrefix = hasPrefix();
        boolean isUrl = isUrlNamespace();

        // With both values present only the android-namespace remap applies; a namespace failing
        // URL_PATTERN never reaches this branch.
        if ( hasPrefix && isUrl )
        {
            // a prefix other than "android" on the core namespace is moved to the res-auto namespace
            if ( !"android".equals( prefix ) )
            {
                if ( "http://schemas.android.com/apk/res/android".equals( namespace ) )
                {
                    namespace = "http://schemas.android.com/apk/res-auto";
                }
            }
            return true;
        }

        if ( !hasPrefix && !isUrl )
        {
            // nothing usable to derive the other value from
            return false;
        }

        // From here exactly one side is unusable, so only one of the two fill-in branches below
        // runs.
        if ( !hasPrefix )
        {
            if ( "http://schemas.android.com/apk/res/android".equals( namespace ) )
            {
                prefix = "android";
            }
            else
            {
                prefix = "app";
            }
        }

        // A namespace that is set but fails URL_PATTERN is overwritten here, not kept.
        if ( !isUrl )
        {
            if ( "android".equals( prefix ) )
            {
                namespace = "http://schemas.android.com/apk/res/android";
            }
            else
            {
                namespace = "http://schemas.android.com/apk/res-auto";
            }
        }

        return true;
    }


    @Override
    public boolean equals(Object o)
    {
        if ( o instanceof XmlQName )
        {
            XmlQName other = (XmlQName) o;
            // Equality uses only the namespace, matching hashCode; two instances with different
            // prefixes but the same namespace are equal.
            return namespaceEquals( other.namespace );
        }

        // the right hand object was not XmlQName
        return false;
    }


    public final boolean hasPrefix()
    {
        return !Xml.isNullOrEmpty( prefix );
    }


    @Override
    public int hashCode()
    {
        // A null namespace hashes like the empty string.
        String value = namespace;
        if ( value == null )
        {
            value = "";
        }
        return value.hashCode();
    }


    /**
     * Gets the namespace that this XMLNS manages.
     */
    public String getNamespace()
    {
        return namespace;
    }


    public boolean prefixEquals( String prefix )
    {
        // A null or empty prefix on this instance never matches, not even an empty argument.
        if ( Xml.isNullOrEmpty( this.prefix ) )
        {
            return false;
        }

        return this.prefix.equals( prefix );
    }


    public final boolean isUrlNamespace()
    {
        if ( Xml.isNullOrEmpty( namespace ) )
        {
            return false;
        }

        return URL_PATTERN.matcher( namespace ).find();
    }


    /**
     * Determines whether this namespace and {namespace} have the same namespace.
     *
     * @return `true` if both the current and input namespaces are the same, otherwise `false`.
     */
    public boolean namespaceEquals( String namespace )
    {
        if ( Xml.isNullOrEmpty( this.namespace ) )
        {
            return false;
        }

        return this.namespace.equals( namespace );
    }


    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        boolean appended = false;
        if ( namespace != null )
        {
            builder.append( namespace );
            appended = true;
        }

        if ( prefix != null )
        {
            if ( appended )
            {
                builder.append( ':' );
            }
            builder.append( prefix );
        }

        return builder.toString();
    }
}
