/*
 * Concrete SlotCache taking its array factory and label from the caller.
 */
package app.cache3;

import app.tree.NodeArrayFactory;

public class KeyedSlotCache extends SlotCache {

    public KeyedSlotCache(NodeArrayFactory factory, String label) {
        super(factory, label);
    }
}
