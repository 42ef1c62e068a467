/*
 * Rebuilds an AccountAccessorParcel from a safe-parcel Parcel. After the header gives the end
 * position, the loop reads tagged fields until it is reached: id 1 is a version int, id 2 a raw
 * IBinder, id 3 an Account2 result, and ids 4 and 5 two booleans. The values collected in the
 * locals go to the constructor in that same order. Missing fields stay false, 0 or null.
 */
package app.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import app.playservices.Account2;
import app.safeparcel.SafeParcelReader;

/**
 * <p>AccountAccessorParcel 的 Parcelable 创建器</p>
 * <p>从 Parcel 中读取版本号、IBinder、连接结果和两个布尔标志位</p>
 */
public final class AccountStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        IBinder binder = null;
        Account2 result = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int version = 0;
        // All locals are set to defaults before the header is read, so a parcel with no fields
        // yields version 0, null binder and result, and both flags false.
        int end = SafeParcelReader.validateObjectHeader(parcel);

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // The binder is kept as a plain IBinder and is not turned into an interface
                    // here.
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    result = (Account2) SafeParcelReader.createParcelable(parcel, header, Account2.CREATOR);
                    break;
                case 4:
                    firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Ids above 5 or below 1 are skipped, so a parcel with extra fields still
                    // parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        // Built only after ensureAtEnd has run on the final position.
        return new AccountAccessorParcel(version, binder, result, firstFlag, secondFlag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AccountAccessorParcel[size];
    }
}
