/*
 * Keeps a mutable map from type strings to Decoder instances and forwards each decode call to the
 * decoder registered under the given type.
 */
package app.xml;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import errors.DecoderException;

public class DecoderRegistry {
    
    public final Map decoders;
    
    public DecoderRegistry() {
        this.decoders = new HashMap();
    }
    
    public Decoder getDecoder(String type) throws DecoderException {
        // A missing key and a key registered with null both give null here, so both throw.
        Decoder decoder = (Decoder)this.decoders.get(type);
        
        if (decoder == null) {
            throw new DecoderException(
                "Undefined decoder: " + type);
        }
        
        return decoder;
    }
    
    public void decode(InputStream in, OutputStream out, String type)
    throws DecoderException {
        this.getDecoder(type).decode(in, out);
    }
    
    public void register(String type, Decoder decoder) {
        // Registering an existing type replaces its earlier decoder.
        this.decoders.put(type, decoder);
    }
    
}
