/*
 * Redeclares the items method inherited from Bounded, giving it a raw List return type.
 */
package app.types;

import java.util.List;

import app.core.Bounded;

public interface TransientItemsMarker extends Bounded {
    @Override
    public List items();
}
