/*
 * Supplies ConfigItem arrays and fresh ConfigItem children to the transient list base.
 */
package app.registry;

import app.service.ConfigItem;

public class TransientNodeList extends TransientListBase {
    @Override
    public ConfigItem[] newArray(int length) {
        return new ConfigItem[length];
    }

    @Override
    public ConfigItem newInstance() {
        return new ConfigItem();
    }
}
