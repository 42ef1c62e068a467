/*
 * Callback contract for receiving change events and being attached to a data provider.
 */
package app.events;

import app.change.ChangeEvent;
import app.provider.DataProvider;

public interface Listener {
    void onChange(ChangeEvent change);
    void onAttach(DataProvider provider);
}
