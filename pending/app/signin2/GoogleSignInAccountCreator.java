/*
 * Rebuilds a GoogleSignInAccount from a Parcel. createFromParcel first reads an end bound, then
 * repeatedly reads a marker, maps it to a field number and stores the value in a matching local.
 * It finally passes all twelve values to the account constructor. Fields absent from the parcel
 * keep null or zero. newArray supplies typed arrays for Android's Parcelable machinery.
 */
package app.signin2;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

import u30a2u30b6u30bf.abstract__2;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int packet = abstract__2.synchronized__3(parcel);
		String id = null;
		String idToken = null;
		String email = null;
		String displayName = null;
		Uri photoUrl = null;
		String serverAuthCode = null;
		String obfuscatedId = null;
		ArrayList grantedScopes = null;
		String givenName = null;
		String familyName = null;
		long expirationTime = 0;
		int versionCode = 0;
		
		while(parcel.dataPosition() < packet) {
			int marker = abstract__2.switch__4(parcel);
			switch(abstract__2.when(marker)) {
				case 1:
					versionCode = abstract__2.transient__4(parcel, marker);
					break;
				case 2:
					id = abstract__2.final__4(parcel, marker);
					break;
				case 3:
					idToken = abstract__2.final__4(parcel, marker);
					break;
				case 4:
					email = abstract__2.final__4(parcel, marker);
					break;
				case 5:
					displayName = abstract__2.final__4(parcel, marker);
					break;
				case 6:
					photoUrl = (Uri)abstract__2.new__4(parcel, marker, Uri.CREATOR);
					break;
				case 7:
					serverAuthCode = abstract__2.final__4(parcel, marker);
					break;
				case 8:
					expirationTime = abstract__2.public__3(parcel, marker);
					break;
				case 9:
					obfuscatedId = abstract__2.final__4(parcel, marker);
					break;
				case 10:
					grantedScopes = abstract__2.class__4(parcel, marker, Scope.CREATOR);
					break;
				case 11:
					givenName = abstract__2.final__4(parcel, marker);
					break;
				case 12:
					familyName = abstract__2.final__4(parcel, marker);
					break;
				// Field numbers other than 1 to 12 are handed with their marker to abstract__2.fun
				// and are not stored.
				default:
					abstract__2.fun(parcel, marker);
			}
		}
		
		abstract__2.do__3(parcel, packet);
		// Constructor arguments follow field-number order, 1 through 12.
		return new GoogleSignInAccount(versionCode, id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTime, obfuscatedId, grantedScopes, givenName, familyName);
	}

	@Override
	public final Object[] newArray(int size) {
		return new GoogleSignInAccount[size];
	}
}
