/*
 * Copies XML from the shared parser into a UTF-8 serializer through XmlCopier, either from a raw
 * input stream (saveFile, transformFile, transformStream) or from a parsed document (writeToFile,
 * writeToStream, writeToWriter). Because the reader, serializer and copier are single instances,
 * each copy runs under lock. The writer registers itself as the parser's validator, and when
 * validating is on each document goes through IndexWriter.checkDocument. transformFile sets
 * currentPath before writing so wrapException can prefix errors with the target path.
 */
package app.resource.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import app.archive.ArchiveEntry;
import app.files2.ApkLoader;
import app.xml.model.XmlDocumentReader;
import app.xml.model.XmlParser;
import app.xml3.XmlCopier;
import serializer.XmlSerializerImpl;
import settings.XmlSettings;

public class ResourceXmlWriter implements XmlParser.DocumentValidator {
    public final XmlParser reader;
    public final XmlSerializer serializer;
    public final XmlCopier encoder;
    public final Object lock = new Object();
    public String currentPath;
    public boolean validating;

    public ResourceXmlWriter(XmlParser reader) {
        this.reader = reader;
        this.serializer = new XmlSerializerImpl();
        this.encoder = new XmlCopier(reader, serializer);
        // Registering here attaches validate to this reader as its DocumentValidator.
        reader.setValidator(this);
    }

    public ResourceXmlWriter(XmlSettings reader) {
        this(new XmlParser(reader));
    }

    public ResourceXmlWriter(ApkLoader loader) {
        this(createReader(loader));
    }

    /**
     * Builds settings from the loader's contents and keeps the loader on them.
     */
    public static XmlSettings createReader(ApkLoader loader) {
        XmlSettings r = XmlSettings.create(loader.getContents());
        r.setLoader(loader);
        return r;
    }

    public void transformStream(InputStream inputStream, OutputStream outputStream)
            throws IOException {
        // Input, output and copy all hold the lock, because the shared parser and serializer keep
        // state between these calls.
        synchronized (lock) {
            reader.setInput(inputStream, null);
            OutputStreamWriter writer =
                new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
            serializer.setOutput(writer);
            try {
                encoder.copyDocument();
            } catch (Exception ex) {
                throw wrapException(ex);
            } finally {
                // Both the writer and the caller's stream are closed even when the copy fails, so
                // the stream cannot be reused afterwards.
                writer.close();
                outputStream.close();
            }
            // This is reached only after a successful copy, so after a failure currentPath still
            // holds the last target.
            currentPath = null;
        }
    }

    public void writeToStream(XmlDocumentReader document, OutputStream outputStream)
            throws IOException, XmlPullParserException {
        OutputStreamWriter osw =
            new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
        try {
            // writeToWriter only flushes, so closing the writer and stream is done here.
            writeToWriter(document, osw);
        } finally {
            osw.close();
            outputStream.close();
        }
    }

    public void saveFile(ArchiveEntry entry, File target) throws IOException {
        InputStream is = entry.openStream();
        try {
            transformFile(is, target);
        } finally {
            is.close();
        }
    }

    // Prefixes the message with the path currently being written.
    public final IOException wrapException(Exception ex) {
        // Example: path "out/strings.xml" with IOException "bad" gives "out/strings.xml:bad", and
        // any other exception adds its class, as in "out/strings.xml:class
        // java.lang.IllegalStateException:bad". If no path is set, the prefix is "null".
        String path = currentPath;
        if (ex instanceof IOException) {
            IOException out = new IOException(path + ":" + ex.getMessage());
            // The new exception takes the original stack trace and the original's cause, not the
            // original exception itself.
            out.setStackTrace(ex.getStackTrace());
            Throwable cause = ex.getCause();
            if (cause != null) {
                out.initCause(cause);
            }
            return out;
        }
        IOException out = new IOException(path + ":" + ex.getClass() + ":" + ex.getMessage());
        out.setStackTrace(ex.getStackTrace());
        Throwable cause = ex.getCause();
        if (cause != null) {
            out.initCause(cause);
        }
        return out;
    }

    @Override
    public XmlDocumentReader validate(XmlDocumentReader reader) {
        // With validation off the document is returned untouched.
        if (!validating) {
            return reader;
        }
        IndexWriter.checkDocument(reader);
        return reader;
    }

    public XmlSettings getSettings() {
        return reader.createSettings();
    }

    public void transformFile(InputStream stream, File target) throws IOException {
        File f = target.getParentFile();
        // Missing parent directories are created before the output stream is opened, and the
        // result of mkdirs is not checked.
        if (f != null && !f.exists()) {
            f.mkdirs();
        }
        // The lock is reentrant, so transformStream can lock again inside, and holding it here
        // ties currentPath to this file's copy.
        synchronized (lock) {
            currentPath = String.valueOf(target);
            FileOutputStream fos = new FileOutputStream(target);
            transformStream(stream, fos);
        }
    }

    public void setValidating(boolean value) {
        this.validating = value;
    }

    public void writeToWriter(XmlDocumentReader document, Writer writer) throws IOException, XmlPullParserException {
        synchronized (lock) {
            // The parser is fed the document first, and then the copier replays it into the
            // serializer.
            reader.writeDocument(document);
            serializer.setOutput(writer);
            encoder.copyDocument();
            writer.flush();
        }
    }

    public void writeToFile(XmlDocumentReader document, File target) throws IOException, XmlPullParserException {
        synchronized (lock) {
            currentPath = String.valueOf(target);
        }
        File f = target.getParentFile();
        if (f != null && !f.exists()) {
            f.mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(target);
        writeToStream(document, fos);
    }
}
