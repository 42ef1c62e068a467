/*
 * Lets a value write its own encoded bytes to any OutputStream.
 */
package return_;

import java.io.IOException;
import java.io.OutputStream;

public
interface DEREncodable
{
    public
    void encode (
        OutputStream            out )
        throws IOException;
}
