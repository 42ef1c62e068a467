/*
 * Parses a binary XML chunk into a string table, a resource map and a node tree, and can turn the
 * result back into bytes, a JSON-style bundle or a stream of events. parseChunks reads the outer
 * header, limits reading to the size it declares, and calls readChunk until it returns false.
 * String chunks go to the string table, resource-map chunks to resourceChunks, element-type chunks
 * to the node tree, and any other type throws. Nodes find this reader's string table by walking up
 * their parents. currentNode is the root SigningBlock, kept attached to nodeTree by
 * setCurrentNode; finishNode flushes it, detaches it and empties both tables.
 */
package app.xml.model;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import chunk.Chunk;
import chunk.ChunkParser;
import chunk.ConfigTables;
import chunk.Reader;
import container.ChunkTail;
import listener.ReaderListener;
import app.serial.Bundle2;
import app.serial.BundleList;
import app.serial.SerializerProvider;
import header.SizeProvider;
import cache.AbstractCache;
import pool.StringTable;
import app.api.ByteStream;

public class XmlDocumentReader extends Chunk implements Reader, ChunkParser, SerializerProvider {
    public SigningBlock currentNode;
    public final ChunkTail nodeTree;
    public final ResourceChunks resourceChunks;
    public final StringTable stringChunks;
    public ReaderListener listener;

    public XmlDocumentReader() {
        super(new SizeProvider(ConfigTables.XML), 3);
        this.stringChunks = new StringTable(true);
        this.resourceChunks = new ResourceChunks();
        this.currentNode = new SigningBlock();
        this.nodeTree = new ChunkTail();
        // An empty root is attached at construction, so getCurrentNode is non-null until
        // finishNode or setCurrentNode(null) replaces it.
        this.nodeTree.attach(this.currentNode);
        register(this.stringChunks);
        register(this.resourceChunks);
        register(this.nodeTree);
    }

    public static boolean isXmlChunk(SizeProvider sizeProvider) {
        if (sizeProvider == null) {
            return false;
        }
        return sizeProvider.getType() == ConfigTables.XML;
    }

    public static boolean isXmlStream(InputStream inputStream) {
        try {
            // A failure while reading the header counts as "not XML" instead of propagating.
            return isXmlChunk(ByteStream.open(inputStream));
        } catch (IOException unused) {
            return false;
        }
    }

    public Reader asReader() {
        return this;
    }

    @Override
    public ReaderListener getListener() {
        return this.listener;
    }

    public void setListener(ReaderListener readerListener) {
        this.listener = readerListener;
    }

    @Override
    public AbstractCache getTypeCache() {
        return null;
    }

    @Override
    public StringTable getStringTable() {
        return this.stringChunks;
    }

    public SigningBlock getCurrentNode() {
        return this.currentNode;
    }

    public void setCurrentNode(SigningBlock SigningBlock) {
        this.currentNode = SigningBlock;
        this.nodeTree.attach(SigningBlock);
    }

    public ResourceChunks getResourceChunks() {
        return this.resourceChunks;
    }

    public void readStream(InputStream inputStream) {
        super.attachTo(new ByteStream(inputStream));
    }

    public final boolean isElementChunk(ConfigTables configTables) {
        // Start and end elements, start and end namespaces, CDATA and XML_LAST_CHUNK all route to
        // the node tree.
        if (configTables == ConfigTables.XML_START_ELEMENT || configTables == ConfigTables.XML_END_ELEMENT || configTables == ConfigTables.XML_START_NAMESPACE || configTables == ConfigTables.XML_END_NAMESPACE || configTables == ConfigTables.XML_CDATA) {
            return true;
        }
        return configTables == ConfigTables.XML_LAST_CHUNK;
    }

    public final boolean readChunk(ByteStream byteStream) {
        try {
            if (!byteStream.hasMore()) {
                return false;
            }
            // Taken before the sub-parse and compared afterwards: if a string or resource-map
            // parse leaves this value unchanged, readChunk returns false and the loop in
            // parseChunks stops.
            int readChunkSize = byteStream.readChunkSize();
            SizeProvider readProvider = byteStream.readProvider();
            if (readProvider == null) {
                return false;
            }
            ConfigTables type = readProvider.getType();
            if (type == ConfigTables.STRING) {
                this.stringChunks.parse(byteStream);
            } else if (type == ConfigTables.XML_RESOURCE_MAP) {
                this.resourceChunks.parse(byteStream);
            } else {
                if (isElementChunk(type)) {
                    this.nodeTree.parse(byteStream);
                    // Element chunks skip that comparison; reading continues for as long as bytes
                    // remain.
                    return byteStream.hasMore();
                }
                throw new IOException("Unexpected chunk " + readProvider);
            }
            return byteStream.hasMore() && readChunkSize != byteStream.readChunkSize();
        } catch (Throwable th) {
            // rethrow lets the checked IOException above escape this method unchecked, without
            // wrapping it.
            throw rethrow(th);
        }
    }

    public void end() {
        SigningBlock currentNode = getCurrentNode();
        if (currentNode != null) {
            currentNode.end();
        }
    }

    public SigningBlock createNode(String str) {
        SigningBlock SigningBlock = new SigningBlock();
        SigningBlock.setKind(1);
        // A new root replaces the current one in nodeTree; any previous root is dropped, not
        // flushed.
        setCurrentNode(SigningBlock);
        if (str != null) {
            SigningBlock.setText(str);
        }
        return SigningBlock;
    }

    public void finishNode() {
        SigningBlock currentNode = getCurrentNode();
        if (currentNode != null) {
            currentNode.flush();
            // Attaching null leaves the reader without a root, so later calls must cope with
            // getCurrentNode returning null.
            setCurrentNode(null);
        }
        getResourceChunks().clear();
        getStringTable().clear();
        reset();
    }

    @Override
    public byte[] toByteArray() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            write(byteArrayOutputStream);
            byteArrayOutputStream.close();
        } catch (IOException unused) {
        }
        return byteArrayOutputStream.toByteArray();
    }

    public Bundle2 toJsonObject() {
        Bundle2 Bundle2 = new Bundle2();
        Bundle2.put("element", getCurrentNode().getSerializer());
        BundleList findFirst = getStringTable().findFirst();
        if (findFirst != null) {
            // The styled_strings key is present only when the string table yields a non-null list.
            Bundle2.put("styled_strings", findFirst);
        }
        return Bundle2;
    }

    public void writeTo(XmlEventSink sink) {
        SigningBlock currentNode = getCurrentNode();
        // Start and end events, of kinds 0 and 1, are added even when there is no root; only the
        // root's own events are skipped.
        sink.add(new XmlEvent(0, currentNode));
        if (currentNode != null) {
            currentNode.emit(sink);
        }
        sink.add(new XmlEvent(1, currentNode));
    }

    @Override
    public void refresh() {
    }

    @Override
    public void finishParse() {
        super.finishParse();
        end();
    }

    @Override
    public void parseChunks(ByteStream byteStream) {
        SizeProvider readProvider = byteStream.readProvider();
        if (readProvider == null) {
            return;
        }
        // Reading is limited to the declared chunk size, so the inner loop cannot run into bytes
        // that follow this chunk.
        ByteStream slice = byteStream.slice(readProvider.getSize());
        SizeProvider provider = getProvider();
        provider.parse(slice);
        // The header just parsed may carry another type, so it is forced back to XML.
        provider.setType(ConfigTables.XML);
        while (slice.hasMore() && readChunk(slice)) {
        }
        // Moves the outer stream past the whole chunk, whatever the inner loop consumed.
        byteStream.finish(provider.getSize());
        slice.close();
        finishParse();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
