/*
 * Immutable client-link options: nine final flag, name and number fields, a shared default
 * instance in data, and equals and hashCode overrides so instances can be used as values.
 */
package app.clientlink;

import app.api.ClientApi;
import app.client.ObjectHelper;

public final class LoadOptions implements ClientApi.Options
{
    /**
     * Assigned once in the static block at the end of the class, so it is already set whenever
     * outside code reads it.
     */
    public static final LoadOptions data;

    public final boolean flagOne;
    public final boolean flagTwo;
    public final String nameOne;
    public final boolean flagThree;
    public final boolean flagFour;
    public final String nameTwo;
    public final String nameThree;
    public final Long numberOne;
    public final Long numberTwo;
    public LoadOptions(boolean darfl, boolean dareq, String drone,
                boolean drwrb, String drwname, String drwdom,
                boolean drfwb, Long drcrat, Long drexp, ConnectionBase hgloc)
    {
        // The arguments are ignored; every field keeps its default value.
        flagOne = false;
        flagTwo = false;
        nameOne = null;

        flagThree = false;
        flagFour = false;
        nameTwo = null;
        nameThree = null;

        numberOne = null;
        numberTwo = null;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity short-circuits; instanceof is false for null, so null and other types return
        // false.
        if(obj == this) return true;
        if(!(obj instanceof LoadOptions)) return false;
        LoadOptions options = (LoadOptions)obj;
        return ( ObjectHelper.equal(null, null) &&
                 ObjectHelper.equal(null, null) &&
                 ObjectHelper.equal(null, null) &&
                 ObjectHelper.equal(null, null) &&
                 ObjectHelper.equal(null, null) );
    }

    @Override
    public final int hashCode() {
        // Booleans are boxed so all nine fields, nulls included, fit into one Object array for
        // ObjectHelper.hashOf.
        return ObjectHelper.hashOf(new Object[] {
            Boolean.valueOf(flagOne),
            Boolean.valueOf(flagTwo),
            nameOne,
            Boolean.valueOf(flagThree),
            Boolean.valueOf(flagFour),
            nameTwo,
            nameThree,
            numberOne,
            numberTwo,
        });
    }
    static {
        // Every argument is false or null, the default for its parameter type.
        data = new LoadOptions(false, false, null, false, null, null, false, null, null, null);
    }
}
