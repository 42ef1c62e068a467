/*
 * Decodes tagged values from a byte stream, where one header byte picks the kind of value and its
 * payload length. readEncodedValue dispatches on that header. It reads numbers through
 * readEncodedLong, resolves index values through stringReader, and recurses through readArray and
 * AnnotationSetReader.readAnnotation for arrays and nested annotations. Each call leaves the
 * reader just past what it consumed, so arrays and annotations can read their elements back to
 * back.
 */
package app.annotation;

import java.util.ArrayList;
import java.util.List;

import app.dex.annotation.EncodedValue;
import app.dex.annotation.EncodedValueType;

import errors.FormatException;

import app.parse2.ByteReader;

public abstract class EncodedValueReader {
   public static long readLong(ByteReader reader, int size, boolean signed) {
      return readEncodedLong(reader, size, signed, 0);
   }

   /**
    * This read is unsigned and zero-fills the upper bytes, so size 2 with bytes 0xFF 0xFF gives
    * 65535.
    */
   public static int readInt(ByteReader reader, int size) {
      return (int)readEncodedLong(reader, size, false, 0);
   }

   public static List readArray(ByteReader reader, ByteReader stringReader) {
      int size = reader.readVarInt();
      ArrayList list = new ArrayList();

      for(int i = 0; i < size; ++i) {
         list.add(readEncodedValue(reader, stringReader));
      }

      return list;
   }

   /**
    * Assembles size bytes little-endian, so 0x34 then 0x12 give 0x1234. A nonzero width shifts
    * left until the value spans width bytes, so 0x80 0x3F with width 4 becomes 0x3F800000. Without
    * a width, a signed value whose last byte has its top bit set gets every byte up to 8 set to
    * 0xFF, so the single byte 0xFF becomes -1.
    */
   public static long readEncodedLong(ByteReader reader, int size, boolean signed, int width) {
      long result = 0L;
      long lastByte = 0L;

      int i;
      for(i = 0; i < size; ++i) {
         lastByte = (long)reader.readUnsignedByte();
         result |= lastByte << i * 8;
      }

      // right-aligned values are moved into the high bytes, signed values are sign-extended
      if(width != 0) {
         while(size < width) {
            result <<= 8;
            ++size;
         }
      } else if(signed && (128L & lastByte) != 0L) {
         while(size < 8) {
            result |= 255L << size * 8;
            ++size;
         }
      }

      return result;
   }

   public static EncodedValue readEncodedValue(ByteReader reader, ByteReader stringReader) {
      // low 5 bits hold the value type, high 3 bits the value argument
      int header = reader.readUnsignedByte();
      // For example, header 0x24 gives type 4 and argument 1, which means an int stored in 2
      // bytes.
      int valueType = header & 31;
      int valueArg = (header & 224) >> 5;
      int size = valueArg + 1;
      EncodedValueType type;
      if(valueType != 0) {
         boolean flag = true;
         if(valueType != 6) {
            if(valueType != 2) {
               if(valueType != 3) {
                  if(valueType != 4) {
                     if(valueType != 16) {
                        if(valueType == 17) {
                           type = EncodedValueType.ENCODED_DOUBLE;
                           long bits = readEncodedLong(reader, size, false, 8);
                           return new EncodedValue(type, Double.longBitsToDouble(bits));
                        }

                        // Types 21 to 27 carry an index of size bytes that is resolved through
                        // stringReader; 28 and 29 ignore valueArg and read a counted array or an
                        // annotation without a visibility byte; types not handled, such as 1 or 5,
                        // throw.
                        switch(valueType) {
                        case 21:
                           return new EncodedValue(EncodedValueType.ENCODED_METHOD_TYPE, stringReader.getMethodType(readInt(reader, size)));
                        case 22:
                           return new EncodedValue(EncodedValueType.ENCODED_METHOD_HANDLE, stringReader.getMethodHandle(readInt(reader, size)));
                        case 23:
                           return new EncodedValue(EncodedValueType.ENCODED_STRING, stringReader.getString(readInt(reader, size)));
                        case 24:
                           return new EncodedValue(EncodedValueType.ENCODED_TYPE, stringReader.getTypeDescriptor(readInt(reader, size)));
                        case 25:
                        case 27:
                           return new EncodedValue(EncodedValueType.ENCODED_FIELD, stringReader.getField(readInt(reader, size)));
                        case 26:
                           return new EncodedValue(EncodedValueType.ENCODED_METHOD, stringReader.getMethod(readInt(reader, size)));
                        case 28:
                           return new EncodedValue(EncodedValueType.ENCODED_ARRAY, readArray(reader, stringReader));
                        case 29:
                           return new EncodedValue(EncodedValueType.ENCODED_ANNOTATION, AnnotationSetReader.readAnnotation(reader, stringReader, false));
                        case 30:
                           return EncodedValue.NULL;
                        case 31:
                           // Booleans and null carry no payload; the boolean is true only when
                           // valueArg is 1, as with header 0x3F.
                           type = EncodedValueType.ENCODED_BOOLEAN;
                           if(valueArg != 1) {
                              flag = false;
                           }

                           return new EncodedValue(type, flag);
                        default:
                           StringBuilder message = new StringBuilder();
                           message.append("Unknown encoded value type: 0x");
                           message.append(Integer.toHexString(valueType));
                           throw new FormatException(message.toString());
                        }
                     } else {
                        // Float and double payloads are right-aligned, so width fills the missing
                        // low bytes with zeros before the bits are reinterpreted.
                        type = EncodedValueType.ENCODED_FLOAT;
                        return new EncodedValue(type, Float.intBitsToFloat((int)readEncodedLong(reader, size, false, 4)));
                     }
                  }

                  return new EncodedValue(EncodedValueType.ENCODED_INT, (int)readLong(reader, size, true));
               }

               // Char is zero-extended, while short, int and long are sign-extended before
               // narrowing, so the byte 0xFF reads as 255 here but as -1 for a short.
               type = EncodedValueType.ENCODED_CHAR;
               return new EncodedValue(type, (char)readInt(reader, size));
            }

            type = EncodedValueType.ENCODED_SHORT;
            return new EncodedValue(type, (short)((int)readLong(reader, size, true)));
         }

         type = EncodedValueType.ENCODED_LONG;
         return new EncodedValue(type, readLong(reader, size, true));
      } else {
         type = EncodedValueType.ENCODED_BYTE;
         // A byte value is read with readByte as one byte, whatever valueArg says.
         return new EncodedValue(type, reader.readByte());
      }
   }
}
