/*
 * Rebuilds an AccountScopes from a Parcel by reading tagged fields until the end position given by
 * the object header, taking field 1 as the scopes list and field 2 as the name.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import parcel.ParcelReader;

public final class AccountScopesCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.beginObjectHeader(parcel);
      ArrayList scopes = null;
      String name = null;

      while(parcel.dataPosition() < end) {
         int header = ParcelReader.readFieldHeader(parcel);
         switch(ParcelReader.getFieldId(header)) {
         case 1:
            scopes = ParcelReader.readTypedList(parcel, header);
            break;
         case 2:
            name = ParcelReader.readString(parcel, header);
            break;
         // Unknown field ids are skipped, and a field that never appears leaves scopes or name
         // null.
         default:
            ParcelReader.skipUnknownField(parcel, header);
         }
      }

      ParcelReader.finishObjectHeader(parcel, end);
      return new AccountScopes(scopes, name);
   }

   @Override
   public final Object[] newArray(int size) {
      return new AccountScopes[size];
   }
}
