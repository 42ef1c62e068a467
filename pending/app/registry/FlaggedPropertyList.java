/*
 * Specializes the flagged list to FlaggedProperty children: it sizes arrays for that type and
 * creates each new child with the list's current ordered flag.
 */
package app.registry;

import app.buffer.FlaggedProperty;
import app.buffer.IntValue;

public class FlaggedPropertyList extends FlaggedList {

    @Override
    public FlaggedProperty[] newArray(int length) {
        return new FlaggedProperty[length];
    }

    public FlaggedPropertyList(IntList list, IntValue count,
                               IntValue cap, boolean ordered
    ) {
        super(list, count, cap, ordered);
    }

    @Override
    public FlaggedProperty newInstance() {
        return new FlaggedProperty(isOrdered());
    }
}
