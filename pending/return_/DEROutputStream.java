/*
 * Builds DER tag-length-value encodings in the in-memory buffer inherited from
 * ByteArrayOutputStream. Each write method emits a tag byte, then a length through writeLength,
 * then the content bytes, so the order of calls is the order of bytes in the buffer. Composite
 * values such as sets are first encoded into separate child streams, so their total size is known
 * before the enclosing length is written. They are then copied in through writeEncoded. encode
 * hands the buffered bytes on, which lets one stream serve as the content of another.
 */
package return_;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * a DER output stream that buffers what is written to it.
 */
public
class DEROutputStream
    extends ByteArrayOutputStream
    implements DEREncodable
{
    /**
     * Shared by every stream and used by writeSet to order the encoded members; reassigning it
     * changes the order for all later writeSet calls.
     */
    public static SetComparator comparator = new SetComparator();
    public static EncodingDefaults defaultInstance = new EncodingDefaults();

    /**
     * encode the constituents of this stream to the passed in OutputStream.
     */
    @Override
    public
    void encode (
        OutputStream            out )
        throws IOException
    {
        // Copies everything buffered so far, tag and length bytes included, to out; the buffer
        // itself is not cleared.
        out.write(toByteArray());
    }

    public
    void writeIA5String (
        String      str )
        throws IOException
    {
        writeString(str, (byte)22, "ASCII");
    }

    /**
     * write a definite length.
     */
    public
    void writeLength (
        int     length )
        throws IOException
    {
        // Lengths under 128 fit in one byte; larger ones use a first byte of 0x80 plus the count
        // of big-endian length bytes that follow, so 300 becomes 0x82 0x01 0x2C.
        if (length < 128)
        {
            write((byte)length);
        }
        else if (length < (1 << 8))
        {
            write((byte)(0x81));
            write((byte)(length));
        }
        else if (length < (1 << 16))
        {
            write((byte)(0x82));
            write((byte)(length >> 8));
            write((byte)(length));
        }
        else if (length < (1 << 24))
        {
            write((byte)(0x83));
            write((byte)(length >> 16));
            write((byte)(length >> 8));
            write((byte)(length));
        }
        else
        {
            write((byte)(0x84));
            write((byte)(length >> 24));
            write((byte)(length >> 16));
            write((byte)(length >> 8));
            write((byte)(length));
        }
    }

    /**
     * writes a BER encoded boolean value
     */
    public
    void writeBoolean (
        boolean     b )
        throws IOException
    {
        // Tag 1 with one content byte, giving 01 01 FF for true and 01 01 00 for false.
        write(1);
        writeLength(1);
        if (b)
        {
            write(0xff);
        }
        else
        {
            write(0);
        }
    }

    /**
     * writes an integer value
     */
    public
    void writeInteger (
        int     i )
        throws IOException
    {
        write(2);
        writeIntegerContent(i);
    }

    /**
     * writes the length and the shortest two's complement bytes of i.
     */
    public final
    void writeIntegerContent (
        int     i )
        throws IOException
    {
        byte[]  tmp;
        int     size = 4;
        int     start = 0;

        tmp = new byte[4];
        tmp[3] = (byte)(i & 0xff);
        tmp[2] = (byte)((i & 0xff00) >>> 8);
        tmp[1] = (byte)((i & 0xff0000) >>> 16);
        tmp[0] = (byte)((i & 0xff000000) >>> 24);
        
        // Leading 0x00 bytes of a positive value and 0xff bytes of a negative one are dropped
        // while the next byte still carries the same sign bit, and size counts the bytes kept. For
        // 128 (00 00 00 80) two zeros go, giving length and content 02 00 80; -1 gives 01 FF and 0
        // gives 01 00.
        switch (tmp[0])
        {
        case (byte)0xff:
            while ((start < 3) && (tmp[start] == (byte)0xff))
            {
                start++;
                if ((tmp[start] & 0x80) != 0x80)
                {
                    break;
                }
                size--;
            }
            break;
        case (byte)0x00:
            while ((start < 3) && (tmp[start] == 0))
            {
                start++;
                if ((tmp[start] & 0x80) == 0x80)
                {
                    break;
                }
                size--;
            }
            break;
        }

        // begin at the first byte that is kept
        start = 4 - size;

        writeLength(size);
        while (start < 4)
        {
            write(tmp[start]);
            start++;
        }
    }

    /**
     * writes a BER encoded tagged value
     */
    public
    void writeTagged (
        byte    tagNo,
        byte[]  bytes )
        throws IOException
    {
        write(tagNo);
        writeLength(bytes.length);
        write(bytes, 0, bytes.length);
    }

    public
    void writeUTCTime (
        Date date)
        throws IOException
    {
        writeTime(date, (byte)23);
    }

    public
    void writeGeneralizedTime (
        Date date)
        throws IOException
    {
        writeTime(date, (byte)24);
    }

    public final
    void writeTime (
        Date         date,
        byte         tag)
        throws IOException
    {
        TimeZone        timezone = TimeZone.getTimeZone("GMT");
        DateFormat      dateF;
        String          format;
        

        
        // Tag 23 selects a two-digit year; any other tag is forced to 24 with a four-digit year.
        if (tag == 23) 
        { 
            format = "yyMMddHHmmss'Z'";
        }
        else
        {
            tag = (byte)24;
            format = "yyyyMMddHHmmss'Z'";
        }
        dateF = new SimpleDateFormat(format, Locale.US); 
        // Formatting in GMT makes the printed fields agree with the literal Z suffix.
        dateF.setTimeZone(timezone);
        
        byte[]          content = dateF.format(date).getBytes("ISO-8859-1");

        write(tag);
        writeLength(content.length);
        write(content);
    }

    public
    void writePrintableString (
        String      str)
        throws IOException
    {
        writeString(str, (byte)19, "ASCII"); 
    }

    public
    void writeBigInteger (
        BigInteger  i)
        throws IOException
    {
        write(2);

        // toByteArray already yields the shortest two's complement form, so no trimming is done
        // here, unlike writeIntegerContent.
        byte[] content = i.toByteArray();

        writeLength(content.length);
        write(content, 0, content.length);
    }

    public final
    void writeString (
        String      str,
        byte        tag,
        String      enc)
        throws IOException
    {
        // The encoded byte count, not the character count, goes into the length; an unknown
        // charset name makes getBytes throw.
        byte[] contents = str.getBytes(enc);
        
        write(tag);
        writeLength(contents.length);
        write(contents);
    }

    /**
     * write out an embedded encodable object.
     */
    public
    void writeChoice (
        DERChoice    choice)
        throws IOException
    {
        choice.data(this);
    }

    public
    void writeBitString (
        DERBitString  bitString)
        throws IOException
    {
        byte[] bytes = bitString.getBytes();

        write(3);
        // Content is one unused-bits byte plus the data bytes; for 2 bytes holding 13 bits the
        // length is 3 and the unused count is 16 - 13 = 3.
        writeLength(bytes.length + 1);
        write(bytes.length * 8 - bitString.getBitLength());
        write(bytes);
    }

    public
    void writeOctetString (
        byte[]     bytes)
        throws IOException
    {
        writeTagged((byte)4, bytes);
    }

    /**
     * write a sorted set out with the given tag.
     */
    public
    void writeSet (
        byte            tag,
        DEREncodable[]   objs )
        throws IOException
    {
        writeSortedSet(tag, objs, comparator);
    }

    public final
    void writeSortedSet (
        byte            tag,
        DEREncodable[]    objs,
        Comparator      comparator)
        throws IOException
    {
        // Each member is encoded into its own buffer so whole encodings, tags included, can be
        // sorted before any byte reaches this stream.
        DEROutputStream buffers[] = new DEROutputStream[objs.length];

        for (int i = 0; i != objs.length; i++)
        {
            buffers[i] = new DEROutputStream();
            objs[i].encode(buffers[i]);
        }

        byte[][] contents = new byte[buffers.length][];

        for (int i = 0; i != contents.length; i++)
        {
            contents[i] = buffers[i].toByteArray();
        }

        Arrays.sort(contents, comparator);
        
        // The sorted encodings are joined in a scratch stream so their total size is known when
        // writeEncoded writes the set's tag and length.
        DEROutputStream out = new DEROutputStream();
        
        for (int i = 0; i != contents.length; i++)
        {
            out.write(contents[i]);
        }

        writeEncoded(tag, out);
    }

    public
    void writeNull()
        throws IOException
    {
        // Gives the two bytes 05 00, as NULL has no content.
        write(5);
        writeLength(0);
    }

    public
    void writeEncoded(
        byte    tag,
        DEROutputStream   out) 
        throws IOException
    {
        write(tag);
        
        // Reads the other stream's inherited count and buf fields directly, so only its filled
        // part is copied and no extra array is made.
        writeLength(out.count);
        write(out.buf, 0, out.count);
    }

    public
    void accept (
        DERVisitable        obj)
        throws IOException
    {
        obj.visit(this);
    }
}
