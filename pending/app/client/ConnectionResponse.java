/*
 * Holds a connection reply: an extras Bundle, an array of Feature, a version number and a
 * ConnectionError. These are written as safe-parcel fields 1 to 4. The fields are public and
 * mutable, so writeToParcel emits whatever they hold at the moment it runs.
 */
package app.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AbstractSafeParcelable;
import app.parcel.SafeParcelWriter;
import app.playservices.Feature;

public final class ConnectionResponse extends AbstractSafeParcelable
{

  public ConnectionResponse(Bundle bundle, Feature afeature[], int i, ConnectionError connectionerror)
  {
    extras = bundle;
    features = afeature;
    version = i;
    connectionError = connectionerror;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i)
  {
    // Ids 1 to 4 are what a reader switches on to find each field, so a field's id matters more
    // than its write order. Changing an id breaks decoding on the other side.
    int j = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeBundle(parcel, 1, extras, false);
    SafeParcelWriter.writeTypedArray(parcel, 2, features, i, false);
    SafeParcelWriter.writeInt(parcel, 3, version);
    SafeParcelWriter.writeParcelable(parcel, 4, connectionError, i, false);
    SafeParcelWriter.finishObjectHeader(parcel, j);
  }

  public static final Parcelable.Creator<ConnectionResponse> CREATOR = new DialogUtils();
  public Bundle extras;
  public ConnectionError connectionError;
  public Feature features[];
  public int version;

}
