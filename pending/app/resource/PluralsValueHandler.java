/*
 * Fills the items of a plurals list value from the children of a plurals element, matched by
 * position. Each item gets its quantity code from the child's "quantity" attribute, then a
 * resolved reference, a null value or decoded text.
 */
package app.resource;

import app.plural.PluralCategory;
import app.registry.TransientNodeList;
import app.tree.NodeContainer;
import app.xml3.XmlElement;
import table.AttributeType;
import table.ConfigItem;
import table.ValueHolder;
import util.ResourceUtils;

public class PluralsValueHandler extends ListOwner {

    public PluralsValueHandler(ResourceResolver resolver) {
        super(resolver);
    }

    @Override
    public void writePlurals(XmlElement node, ValueHolder core) {

        int cc = node.getChildCount();
        // The holder's value must already be a TransientNodeList with at least as many items as
        // the element has children, because child i fills item i.
        NodeContainer items = (TransientNodeList) core.getValue();
        for (int i = 0; i < cc; i++) {
            XmlElement xi = node.getChild(i);
            ConfigItem item = (ConfigItem) items.get(i);
            PluralCategory cat = PluralCategory.fromName(xi.getAttributeValue("quantity"));
            if (cat == null) {
                throw new ResourceFormatException("Unknown plurals quantity: " + xi.getTagName());
            }
            item.setFlags((short) 256);
            item.setQuantityCode(cat.getCode());
            String text = xi.getText();
            // Tests run in order: reference first, then the null marker, which is stored as type
            // NULL with data 0, and only then decoded text.
            if (ResourceUtils.isReference(text)) {
                item.setType(AttributeType.REFERENCE);
                item.setData(getResolver().resolveReference(text));
            }
            else if (ResourceFiles.isNullValue(text)) {
                item.setType(AttributeType.NULL);
                item.setData(0);
            }
            else {
                item.setString(ResourceUtils.decodeText(text));
            }
        }
    }
}
