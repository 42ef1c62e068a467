/*
 * Decodes an AuthResult from a Parcel by reading the object header for its end position, then
 * looping over tagged fields until that position and routing each by id. Ids 1, 2 and 3 fill the
 * status code, the Account2 and the token, matching AuthResult.writeToParcel. A field that never
 * appears leaves 0 or null in the result.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.client.AccountAccessorParcel;
import app.playservices.Account2;
import safeparcel.ParcelReader;

public final class AuthResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int objectHeader = ParcelReader.readObjectHeader(parcel);
        int statusCode = 0;
        Account2 account = null;
        AccountAccessorParcel token = null;

        // The loop accepts any field order; if an id repeats, the later value wins.
        while (parcel.dataPosition() < objectHeader) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    statusCode = ParcelReader.readInt(parcel, header);
                    break;

                case 2:
                    account = (Account2) ParcelReader
                            .readParcelable(parcel, header, Account2.CREATOR);
                    break;

                case 3:
                    token = (AccountAccessorParcel) ParcelReader
                            .readParcelable(parcel, header, AccountAccessorParcel.CREATOR);
                    break;

                default:
                    ParcelReader
                            .skipUnknownField(parcel, header);
            }
        }

        ParcelReader.ensureAtEnd(parcel, objectHeader);
        return new AuthResult(statusCode, account, token);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AuthResult[size];
    }
}
