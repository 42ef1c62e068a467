/*
 * Turns a parsed XML document into an XmlDocumentReader in two passes over the tree. parseXml
 * first creates the reader. buildDocument then collects the resource id of every attribute into a
 * ResourceTable and sets the reader's chunks on it. processRootNode walks the elements into
 * SigningBlocks, and processNodes finishes the reader. For each element, walkTree registers
 * namespace declarations, opens the element, encodes its attributes, then adds text, comments and
 * child elements. Both passes derive attribute ids the same way: from an "@" local name that
 * parses as an id, or else from the resolver's config lookup by qualified name.
 */
package app.resource;

import attr.AttributeFormat;
import app.attr.AttributeSet2;
import app.xml.model.BlockEntry;
import binxml.Namespace;
import binxml.ResourceTable;
import app.xml.model.SigningBlock;
import app.xml.model.XmlDocumentReader;
import app.registry.TransientNodeList;
import table.AttributeType;
import table.ConfigService;
import util.ResourceUtils;
import util.ResourceUtils.ReferenceInfo;
import app.xml3.Comment;
import app.xml3.Document;
import xml.NamespaceAttribute;
import app.xml3.TextNode;
import app.xml3.XmlAttribute;
import app.xml3.XmlElement;
import xml.XmlNode;

public class ResourceXmlParser {
    public final ResourceResolver resolver;
    public String filePath;
    /**
     * Replaced on every parseXml call; buildDocument and processRootNode read it, so they cannot
     * run before it is set.
     */
    public XmlDocumentReader resourceTable;

    public ResourceXmlParser(ResourceResolver resolver) {
        this.resolver = resolver;
    }

    public final void processEntries(XmlElement xml, SigningBlock block) {
        for (XmlAttribute attr : xml.getAttributeValues()) {
            // Namespace declarations are registered by addPublicNames, so they are not encoded as
            // attributes.
            if ((attr instanceof NamespaceAttribute || NamespaceAttribute.isNamespaceDeclaration(attr.getQualifiedName(), attr.getValue()))) {
                continue;
            }

            int resId = 0;
            ConfigService attrEntry = null;
            String name = attr.getLocalName();

            // An explicit id in the local name takes priority over the config lookup.
            resId = parseIdReference(name);
            if (resId == 0) {
                attrEntry = findConfig(attr);
                if (attrEntry != null) {
                    resId = attrEntry.getResourceId();
                }
                else if (attr.getPrefix() != null) {
                    throw new ResourceFormatException("No resource found for attribute: " + attr.getQualifiedName() + ", at file " + filePath);
                }
            }

            BlockEntry me = block.newBlock(name, resId);
            String prefix = attr.getPrefix();

            if (prefix != null) {
                Namespace curAx = block.findNamespace(prefix);

                // An unknown prefix is created only when the resolver forces namespaces; otherwise
                // null reaches the exception below.
                if (curAx == null) {
                    curAx = createNamespace(block, resId, prefix);
                }

                if (curAx != null) {
                    me.setNamespaceId(curAx.getId());
                }
                else {
                    throw new ResourceFormatException("Namespace not found: " + attr.toString() + ", path=" + filePath);
                }
            }

            String value = attr.getValue();

            if (ResourceUtils.isReference(value)) {
                // A "?" value is an attribute reference and any other reference is a resource
                // reference; both are resolved to an id.
                if (value.startsWith("?")) {
                    me.setType(AttributeType.ATTRIBUTE);
                }
                else {
                    me.setType(AttributeType.REFERENCE);
                }
                me.setData(resolver.resolveReference(value));
            }
            else {
                // When the attribute's config is known, its format decides first: a typed parse,
                // or a decoded string if the format allows strings. Otherwise the value falls
                // through to the generic handling.
                if (attrEntry != null) {
                    AttributeSet2 attrSet = AttributeSet2.fromStyleable(((TransientNodeList) attrEntry.getValueHolder().getValue()));
                    ReferenceInfo r = attrSet.parseAttribute(value);
                    if (r != null) {
                        me.setType(r.type);
                        me.setData(r.data);
                        // Skips the generic handling below, because the value is already stored.
                        continue;
                    }
                    else {
                        if (attrSet.matchesType(AttributeFormat.STRING)) {
                            me.setString(ResourceUtils.decodeText(value));
                            continue;
                        }
                    }
                }
                // A null value is stored as an empty string.
                if (ResourceFiles.isNullValue(value)) {
                    if (value == null) {
                        value = "";
                    }
                    me.setString(value);
                }
                else {
                    ReferenceInfo r = ResourceUtils.parseSimpleReference(value);
                    if (r != null) {
                        me.setType(r.type);
                        me.setData(r.data);
                    }
                    else {
                        me.setString(ResourceUtils.decodeText(value));
                    }
                }
            }
        }
        // Closes the attribute list only after every attribute of this element is encoded, before
        // any text or children are added.
        block.endAttributes();
    }

    public XmlDocumentReader parseXml(Document xml) {
        resourceTable = new XmlDocumentReader();
        buildDocument(xml);
        processRootNode(xml);
        resourceTable.processNodes();
        return resourceTable;
    }

    public final ConfigService findConfig(XmlAttribute attr) {
        if (attr instanceof NamespaceAttribute) {
            return null;
        }
        String name = attr.getQualifiedName();
        // Names without a prefix are never looked up.
        if (name.indexOf(':') < 0) {
            return null;
        }
        return resolver.lookupConfig(name);
    }

    public final void addPublicNames(XmlElement xml, SigningBlock block) {
        for (XmlAttribute attr : xml.getAttributeValues()) {
            String prefix = NamespaceAttribute.extractPrefix(attr.getQualifiedName());
            if (prefix == null) {
                continue;
            }
            block.addNamespace(attr.getValue(), prefix);
        }
    }

    public final void walkTree(XmlElement xll, SigningBlock sb) {

        addPublicNames(xll, sb);

        // Namespaces declared on this element are added before its attributes are encoded, so its
        // own prefixes resolve.
        sb.startElement(xll.getName());
        processEntries(xll, sb);

        for (XmlNode xn : xll.getChildren()) {
            if (xn instanceof TextNode) {
                TextNode tn = (TextNode) xn;
                sb.addText(tn.getText(true));
            }
            else if (xn instanceof Comment) {
                sb.addComment(((Comment) xn).getContent());
            }
            else if (xn instanceof XmlElement) {
                // Recursion depth follows the XML nesting, with each child written to its own
                // block from enterChild.
                walkTree((XmlElement) xn, sb.enterChild());
            }
        }
    }

    public final Namespace createNamespace(SigningBlock eb, int resId, String prefix) {
        if (!resolver.isForceNamespaces()) {
            return null;
        }
        String uri;
        // The top byte of the id is compared with the package id. For example, 0x7F010002 >> 24 &
        // 0xff gives 0x7F; a match picks the first URI, and any other value picks the second.
        if (((resId >> 24 & 0xff) == resolver.getPackageId())) {
            uri = "http://schemas.android.com/apk/res-auto";
        }
        else {
            uri = "http://schemas.android.com/apk/res/android";
        }
        Namespace ax = eb.getNamespaces().addNamespace(uri, prefix);
        resolver.logVerbose("Force created ns: " + prefix + ":" + uri);
        return ax;
    }

    public final void emitAttribute(ResourceTable xr, XmlAttribute attr) {
        String name = attr.getLocalName();
        // Uses the same id derivation as processEntries, so the table lists the same ids the
        // attributes get.
        int resId = parseIdReference(name);
        if (resId != 0) {
            xr.addEntry(resId, name);
        }
        else {
            ConfigService attrEntry = findConfig(attr);
            if (attrEntry != null) {
                xr.addEntry(attrEntry.getResourceId(), attrEntry.getName());
            }
        }
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final int parseIdReference(String id) {
        int resId;
        // Only a name that starts with '@' and whose rest ResourceUtils accepts as an id gives a
        // nonzero result; an empty string, "@abc" or a name without '@' give 0.
        if (id.length() != 0 && id.charAt(0) == '@') {
            id = id.substring(1);
            if (!ResourceUtils.isResourceId(id)) {
                return 0;
            }
            resId = ResourceUtils.parseResourceId(id);
        }
        else {
            resId = 0;
        }
        return resId;
    }

    public final void buildDocument(Document xml) {

        ResourceTable xr = new ResourceTable();
        // Visits attributes depth-first in document order; each resolved id is passed to addEntry,
        // repeats included.
        processChildren(xr, xml.getRoot());
        // Needs resourceTable, so parseXml creates it before this call.
        xr.setChunks(resourceTable.getResourceChunks());
    }

    public final void processChildren(ResourceTable xr, XmlElement xll) {
        for (XmlAttribute attr : xll.getAttributeValues()) {
            emitAttribute(xr, attr);
        }
        int cc = xll.getChildCount();
        for (int i = 0; i < cc; i++) {
            processChildren(xr, xll.getChild(i));
        }
    }

    public final void processRootNode(Document xml) {
        XmlElement e = xml.getRoot();
        SigningBlock sb = resourceTable.createNode(e.getName());
        walkTree(e, sb);
    }
}
