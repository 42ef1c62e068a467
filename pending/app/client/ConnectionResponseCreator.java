/*
 * Encodes and decodes GetServiceRequest objects in safe-parcel form. writeResponse writes each
 * request field under a fixed id from 1 to 15, leaving out id 9. createFromParcel starts from
 * defaults and reads fields back by id, in any order, until the parcel position reaches the end
 * offset from the object header. Both methods must keep the same id-to-field mapping; for example,
 * id 10 holds clients and id 11 holds sharedClients on both sides. newArray supplies typed arrays
 * of requests.
 */
package app.client;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import app.parcel.SafeParcelReader;
import app.parcel.SafeParcelWriter;
import app.playservices.Feature;

public final class ConnectionResponseCreator
  implements Parcelable.Creator
{

  /**
   * Every value comes from a public field of the request except id 15, which is taken from
   * getClientPackage.
   */
  public static void writeResponse(GetServiceRequest getServiceRequest, Parcel parcel, int i)
  {
    int j = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 1, getServiceRequest.version);
    SafeParcelWriter.writeInt(parcel, 2, getServiceRequest.connectionType);
    SafeParcelWriter.writeInt(parcel, 3, getServiceRequest.sessionId);
    SafeParcelWriter.writeString(parcel, 4, getServiceRequest.callingPackage, false);
    SafeParcelWriter.writeIBinder(parcel, 5, getServiceRequest.callbackBinder, false);
    SafeParcelWriter.writeTypedArray(parcel, 6, getServiceRequest.scopes, i, false);
    SafeParcelWriter.writeBundle(parcel, 7, getServiceRequest.extras, false);
    SafeParcelWriter.writeParcelable(parcel, 8, getServiceRequest.account, i, false);
    SafeParcelWriter.writeTypedArray(parcel, 10, getServiceRequest.clients, i, false);
    SafeParcelWriter.writeTypedArray(parcel, 11, getServiceRequest.sharedClients, i, false);
    SafeParcelWriter.writeBoolean(parcel, 12, getServiceRequest.useInterface);
    SafeParcelWriter.writeInt(parcel, 13, getServiceRequest.requestId);
    SafeParcelWriter.writeBoolean(parcel, 14, getServiceRequest.hasDelegate);
    SafeParcelWriter.writeString(parcel, 15, getServiceRequest.getClientPackage(), false);
    SafeParcelWriter.finishObjectHeader(parcel, j);
  }

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    // readObjectHeader yields the offset where this object's data ends, and the loop below stops
    // once the read position reaches it.
    int j = SafeParcelReader.readObjectHeader(parcel);
    // Defaults cover any field absent from the parcel: DEFAULT_SCOPES for scopes, a new empty
    // Bundle for extras, EMPTY_CLIENTS for both feature arrays, zero or false for numbers and
    // flags, and null for the strings, the binder and the account.
    Scope ascope[] = GetServiceRequest.DEFAULT_SCOPES;
    Bundle bundle = new Bundle();
    Feature afeature1[] = GetServiceRequest.EMPTY_CLIENTS;
    // Both feature arrays start as the same EMPTY_CLIENTS array. Reading id 10 or id 11 replaces
    // only its own variable.
    Feature afeature2[] = afeature1;
    int i = 0;
    int k = 0;
    int l = 0;
    boolean flag = false;
    int i1 = 0;
    boolean flag1 = false;
    String s = null;
    IBinder ibinder = null;
    Account account = null;
    String s1 = null;
    do
    {
      if (parcel.dataPosition() >= j)
        break;
      int j1 = SafeParcelReader.readFieldHeader(parcel);
      switch (SafeParcelReader.getFieldId(j1))
      {
      // Id 9 and any unrecognised id are passed to skipUnknownField, so reading resumes at the
      // next field header. A parcel carrying extra fields still decodes.
      case 9: // '\t'
      default:
        SafeParcelReader.skipUnknownField(parcel, j1);
        break;

      case 1: // '\001'
        i = SafeParcelReader.readInt(parcel, j1);
        break;

      case 2: // '\002'
        k = SafeParcelReader.readInt(parcel, j1);
        break;

      case 3: // '\003'
        l = SafeParcelReader.readInt(parcel, j1);
        break;

      case 4: // '\004'
        s = SafeParcelReader.readString(parcel, j1);
        break;

      case 5: // '\005'
        ibinder = SafeParcelReader.readIBinder(parcel, j1);
        break;

      case 6: // '\006'
        ascope = (Scope[])SafeParcelReader.readTypedArray(parcel, j1, Scope.CREATOR);
        break;

      case 7: // '\007'
        bundle = SafeParcelReader.readBundle(parcel, j1);
        break;

      case 8: // '\b'
        account = (Account)SafeParcelReader.readTypedObject(parcel, j1, Account.CREATOR);
        break;

      case 10: // '\n'
        // afeature2 receives id 10 and afeature1 receives id 11. The constructor below takes
        // afeature2 first, so the two must not be swapped.
        afeature2 = (Feature[])SafeParcelReader.readTypedArray(parcel, j1, Feature.CREATOR);
        break;

      case 11: // '\013'
        afeature1 = (Feature[])SafeParcelReader.readTypedArray(parcel, j1, Feature.CREATOR);
        break;

      case 12: // '\f'
        flag = SafeParcelReader.readBoolean(parcel, j1);
        break;

      case 13: // '\r'
        i1 = SafeParcelReader.readInt(parcel, j1);
        break;

      case 14: // '\016'
        flag1 = SafeParcelReader.readBoolean(parcel, j1);
        break;

      case 15: // '\017'
        s1 = SafeParcelReader.readString(parcel, j1);
        break;
      }
    } while (true);
    // Confirms that reading finished at the header's end offset before the request is built.
    SafeParcelReader.ensureAtEnd(parcel, j);
    // The arguments follow field id order: 1 to 8, then 10 to 15.
    return new GetServiceRequest(i, k, l, s, ibinder, ascope, bundle, account, afeature2, afeature1, flag, i1, flag1, s1);
  }

  @Override
  public final Object[] newArray(int i)
  {
    return new GetServiceRequest[i];
  }
}
