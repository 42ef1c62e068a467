/*
 * Holds a private key together with its algorithm identifier and an optional attribute set, and
 * converts between that form and an ASN.1 sequence. The sequence holds version zero, the
 * algorithm, the key octets, and then the attributes under tag 0. The building constructors store
 * the key's DER bytes, while the sequence constructor and getInstance read the same layout back.
 * parsePrivateKey turns the stored octets into an object again.
 */
package pkcs8;

import java.io.IOException;
import java.util.Enumeration;

import asn1.ByteBuffer2;
import asn1.ClientHandler;
import asn1.ConnectionKey;
import asn1.ConnectionResult;
import asn1.Encodable;
import asn1.IntegerItem;
import asn1.ItemVector;
import asn1.ListOwner;
import asn1.ObjectBase;
import asn1.SequenceBase;
import asn1.SetItem;
import asn1.TaggedItem;
import x509.AlgorithmId;

public class PrivateKeyInfo extends ObjectBase
{
    public AlgorithmId      algorithm;
    public ListOwner       privateKey;
    public SetItem         attributes;

    public PrivateKeyInfo(
            AlgorithmId algID,
            Encodable privateKey)
            throws IOException
    {
        this(algID, privateKey, null);
    }

    public PrivateKeyInfo(
            AlgorithmId algID,
            Encodable privateKey,
            SetItem   attributes)
            throws IOException
    {
        // The key is DER-encoded once here and kept as octets, so toASN1Primitive writes these
        // bytes rather than encoding the key object again.
        this.privateKey = new ConnectionResult(privateKey.getPrimitive().encode("DER"));
        this.algorithm = algID;
        this.attributes = attributes;
    }

    public PrivateKeyInfo(
            SequenceBase    seq)
    {
        Enumeration  e = seq.getObjects();

        // Elements are read by position, so a first element that is not an integer fails with a
        // ClassCastException, and a sequence that is too short fails in nextElement.
        IntegerItem version = (IntegerItem)e.nextElement();

        // Only version 0 is accepted, the same constant that toASN1Primitive writes.
        if (version.getValue().intValue() != 0)
        {
            throw new IllegalArgumentException("wrong version for private key info");
        }

        algorithm = AlgorithmId.getInstance(e.nextElement());
        privateKey = ListOwner.getInstance(e.nextElement());

        if (e.hasMoreElements())
        {
            // The optional fourth element must be a tagged item; it is read with the false flag,
            // which matches the false, 0 wrapper written by toASN1Primitive.
            attributes = SetItem.getInstance((TaggedItem)e.nextElement(), false);
        }
    }

    /**
     * Returns the same object for a PrivateKeyInfo, parses any other non-null value as a sequence,
     * and returns null for null.
     */
    public static PrivateKeyInfo getInstance(
            Object  o)
    {
        if (o instanceof PrivateKeyInfo)
        {
            return (PrivateKeyInfo)o;
        }
        else if (o != null)
        {
            return new PrivateKeyInfo(SequenceBase.getInstance(o));
        }

        return null;
    }

    @Override
    public ByteBuffer2 toASN1Primitive()
    {
        ItemVector v = new ItemVector();

        v.add(new IntegerItem(0L));
        v.add(algorithm);
        v.add(privateKey);

        // With no attributes the sequence has three elements; otherwise it has four.
        if (attributes != null)
        {
            v.add(new ClientHandler(false, 0, attributes));
        }

        return new ConnectionKey(v);
    }

    public AlgorithmId getAlgorithm()
    {
        return algorithm;
    }

    public Encodable parsePrivateKey()
            throws IOException
    {
        // The stored octets are parsed again on every call, because no decoded key is cached.
        return ByteBuffer2.fromBytes(privateKey.getOctets());
    }
}
