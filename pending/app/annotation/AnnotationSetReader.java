/*
 * Reads annotation records from dataReader and resolves their indices through stringReader.
 * readHeader must run first: it stores listOffset and three counts that readTypeList and the map
 * readers use. The map readers skip forward from wherever dataReader currently sits.
 * readAnnotationSet and readAnnotationSetList follow offset tables down to single annotations, and
 * readAnnotation decodes those with EncodedValueReader. Every method moves the shared dataReader
 * position.
 */
package app.annotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.dex.annotation.Annotation;
import app.dex.annotation.AnnotationElement;
import app.dex.annotation.Visibility;

import errors.FormatException;

import app.parse2.ByteReader;

public class AnnotationSetReader {
   public final ByteReader dataReader;
   /**
    * entryCount, fieldCount and typeCount are the three ints after the first one in the header;
    * each one sizes a table of int pairs, and all three are zero when the header offset is 0.
    */
   public int entryCount;
   public int fieldCount;
   public int listOffset;
   public final ByteReader stringReader;
   public int typeCount;

   public AnnotationSetReader(ByteReader dataReader, ByteReader stringReader) {
      this.dataReader = dataReader;
      this.stringReader = stringReader;
   }

   /**
    * Maps 0 to BUILD, 1 to RUNTIME and 2 to SYSTEM; any other value, negatives included, throws
    * FormatException with the value in its message.
    */
   public static Visibility toVisibility(int value) {
      Visibility visibility;
      if(value != 0) {
         if(value != 1) {
            if(value != 2) {
               StringBuilder message = new StringBuilder();
               message.append("Unknown annotation visibility value: ");
               message.append(value);
               throw new FormatException(message.toString());
            }

            visibility = Visibility.SYSTEM;
         } else {
            visibility = Visibility.RUNTIME;
         }
      } else {
         visibility = Visibility.BUILD;
      }

      return visibility;
   }

   /**
    * Reads an optional visibility byte, a varint type index, a varint element count, and then that
    * many pairs of name index and encoded value, leaving the reader just past the last value.
    */
   public static AnnotationElement readAnnotation(ByteReader reader, ByteReader stringReader, boolean withVisibility) {
      Visibility visibility;
      if(withVisibility) {
         visibility = toVisibility(reader.readUnsignedByte());
      } else {
         visibility = null;
      }

      int typeIndex = reader.readVarInt();
      int size = reader.readVarInt();
      LinkedHashMap elements = new LinkedHashMap();

      for(int i = 0; i < size; ++i) {
         elements.put(stringReader.getString(reader.readVarInt()), EncodedValueReader.readEncodedValue(reader, stringReader));
      }

      String type = stringReader.getTypeDescriptor(typeIndex);
      return new Annotation(visibility, type, elements);
   }

   /**
    * Returns an empty list when the header offset was 0; otherwise the first int at listOffset,
    * which readHeader skips, is used as an annotation set offset.
    */
   public List readTypeList() {
      int offset = this.listOffset;
      List result;
      if(offset == 0) {
         result = Collections.emptyList();
      } else {
         result = this.readAnnotationSet(this.dataReader.seek(offset).readInt());
      }

      return result;
   }

   public Map readFieldMap() {
      Map result;
      if(this.fieldCount == 0) {
         result = Collections.emptyMap();
      } else {
         // The skip counts from the current position, so the reader must still be where readHeader
         // left it; with typeCount 3 this moves 3 * 8 + 16 = 40 bytes before reading fieldCount
         // pairs, and a repeated key overwrites the earlier one.
         this.dataReader.skip(this.typeCount * 8 + 16);
         HashMap map = new HashMap();

         int i;
         for(i = 0; i < this.fieldCount; ++i) {
            map.put(this.dataReader.readInt(), this.dataReader.readInt());
         }

         result = map;
      }

      return result;
   }

   public Map readMap() {
      Map result;
      if(this.typeCount == 0) {
         result = Collections.emptyMap();
      } else {
         this.dataReader.skip(16);
         HashMap map = new HashMap();

         int i;
         for(i = 0; i < this.typeCount; ++i) {
            map.put(this.dataReader.readInt(), this.dataReader.readInt());
         }

         result = map;
      }

      return result;
   }

   /**
    * The copy gets duplicated readers, but its counts and listOffset start at zero, so readHeader
    * must be called on it before the table readers.
    */
   public AnnotationSetReader copy() {
      return new AnnotationSetReader(this.dataReader.duplicate(), this.stringReader.duplicate());
   }

   public List readStringList(ByteReader reader) {
      return EncodedValueReader.readArray(reader, this.stringReader);
   }

   public List readAnnotationSetList(int offset) {
      List result;
      if(offset == 0) {
         result = Collections.emptyList();
      } else {
         this.dataReader.seek(offset);
         int count = this.dataReader.readInt();
         if(count == 0) {
            result = Collections.emptyList();
         } else {
            ArrayList list = new ArrayList();

            for(int i = 0; i < count; ++i) {
               int setOffset = this.dataReader.readInt();
               // readAnnotationSet seeks away, so the position after each set offset is saved and
               // then restored to read the next one.
               int position = this.dataReader.getOffset();
               list.add(this.readAnnotationSet(setOffset));
               this.dataReader.seek(position);
            }

            result = list;
         }
      }

      return result;
   }

   public List readAnnotationSet(int offset) {
      List result;
      if(offset == 0) {
         result = Collections.emptyList();
      } else {
         this.dataReader.seek(offset);
         int count = this.dataReader.readInt();
         if(count == 0) {
            result = Collections.emptyList();
         } else {
            ArrayList list = new ArrayList();
            int base = this.dataReader.getOffset();

            for(int i = 0; i < count; ++i) {
               // Each slot is reached from base rather than the current position, because
               // readAnnotation leaves the reader at the end of the previous annotation.
               this.dataReader.seek(i * 4 + base);
               int annotationOffset = this.dataReader.readInt();
               this.dataReader.seek(annotationOffset);
               list.add(readAnnotation(this.dataReader, this.stringReader, true));
            }

            result = list;
         }
      }

      return result;
   }

   public void readHeader(int offset) {
      this.listOffset = offset;
      if(offset == 0) {
         this.typeCount = 0;
         this.fieldCount = 0;
         this.entryCount = 0;
      } else {
         this.dataReader.setOffset(offset);
         this.dataReader.skip(4);
         this.typeCount = this.dataReader.readInt();
         this.fieldCount = this.dataReader.readInt();
         this.entryCount = this.dataReader.readInt();
      }

   }

   public Map readEntryMap() {
      Map result;
      if(this.entryCount == 0) {
         result = Collections.emptyMap();
      } else {
         // Skips the type pairs, the field pairs and 16 more bytes; with typeCount 3 and
         // fieldCount 2 that is 24 + 16 + 16 = 56 bytes.
         this.dataReader.skip(this.typeCount * 8 + 16 + 8 * this.fieldCount);
         HashMap map = new HashMap();

         int i;
         for(i = 0; i < this.entryCount; ++i) {
            map.put(this.dataReader.readInt(), this.dataReader.readInt());
         }

         result = map;
      }

      return result;
   }
}
