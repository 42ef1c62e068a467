/*
 * Declares one operation reading an input stream into an output stream, failing with
 * DecoderException.
 */
package app.xml;

import java.io.InputStream;
import java.io.OutputStream;
import errors.DecoderException;

public interface Decoder {

    void decode(InputStream in, OutputStream out) throws DecoderException;
}
