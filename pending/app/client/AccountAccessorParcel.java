/*
 * Carries a status code, an optional remote binder, an Account2 value and two flags across a
 * Parcel in safe-parcel form, under field ids 1 to 5. getAccountAccessor turns the stored binder
 * into a typed AccountAccessor each time it is called. equals also goes through that view.
 */
package app.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AbstractSafeParcelable;
import app.parcel.SafeParcelWriter;
import app.playservices.Account2;

public final class AccountAccessorParcel extends AbstractSafeParcelable
{

  public AccountAccessorParcel(int i, IBinder ibinder, Account2 caccount2, boolean flag, boolean flag1)
  {
    statusCode = i;
    binder = ibinder;
    feature = caccount2;
    accountSaved = flag;
    fromCache = flag1;
  }

  /**
   * Returns null when no binder was supplied; otherwise it wraps the binder with the stub's
   * asInterface conversion.
   */
  public final AccountAccessor getAccountAccessor()
  {
    if (binder == null)
      return null;
    else
      return AccountAccessor.Stub.asInterface(binder);
  }

  @Override
  public final boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    if (this == obj)
      return true;
    if (!(obj instanceof AccountAccessorParcel))
    {
      return false;
    } else
    {
      AccountAccessorParcel accountaccessorparcel = (AccountAccessorParcel)obj;
      // Equality compares only the Account2 value and the accessor view; statusCode, accountSaved
      // and fromCache are ignored, so two parcels with different status codes can still be equal.
      // feature must be non-null here or the call throws.
      return feature.equals(accountaccessorparcel.feature) && ObjectHelper.equal(getAccountAccessor(), accountaccessorparcel.getAccountAccessor());
    }
  }

  public final Account2 getFeature()
  {
    return feature;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i)
  {
    // The offset returned by beginObjectHeader is handed to finishObjectHeader to close this
    // object. Readers match fields by the ids 1 to 5, so those numbers must not change.
    int j = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 1, statusCode);
    SafeParcelWriter.writeIBinder(parcel, 2, binder, false);
    SafeParcelWriter.writeParcelable(parcel, 3, feature, i, false);
    SafeParcelWriter.writeBoolean(parcel, 4, accountSaved);
    SafeParcelWriter.writeBoolean(parcel, 5, fromCache);
    SafeParcelWriter.finishObjectHeader(parcel, j);
  }

  public static final Parcelable.Creator<AccountAccessorParcel> CREATOR = new AccountStateCreator();
  public final IBinder binder;
  public final boolean accountSaved;
  public final Account2 feature;
  public final boolean fromCache;
  public final int statusCode;

}
