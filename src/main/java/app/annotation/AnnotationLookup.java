/*
 * Pulls named element values out of a decoded annotation and falls back when the annotation, its
 * values or the named element is absent.
 */
package app.annotation;

import java.util.Collections;
import java.util.List;

import app.dex.annotation.AnnotationElement;
import app.dex.annotation.EncodedValue;
import app.dex.annotation.EncodedValueType;

public abstract class AnnotationLookup {
   public static Object getAnnotationValue(AnnotationElement annotation, String name, EncodedValueType type, Object defaultValue) {
      if(annotation != null && annotation.getValues() != null && !annotation.getValues().isEmpty()) {
         EncodedValue value = (EncodedValue)annotation.getValues().get(name);
         // A value of a different type counts as missing, so asking for ENCODED_INT on a string
         // element returns defaultValue.
         if(value != null && value.getValueType() == type) {
            return value.getValue();
         }
      }

      return defaultValue;
   }

   public static List getAnnotationList(AnnotationElement annotation, String name) {
      List result;
      if(annotation != null && annotation.getValues() != null && !annotation.getValues().isEmpty()) {
         EncodedValue value = (EncodedValue)annotation.getValues().get(name);
         // Anything other than an array element yields an empty list rather than null.
         if(value != null && value.getValueType() == EncodedValueType.ENCODED_ARRAY) {
            result = (List)value.getValue();
         } else {
            result = Collections.emptyList();
         }
      } else {
         result = Collections.emptyList();
      }

      return result;
   }
}
