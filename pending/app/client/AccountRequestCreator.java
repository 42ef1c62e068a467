/*
 * Rebuilds a SignInAccountRequest from a Parcel in the safe-parcel layout. The object header
 * yields an end position, and a loop reads one tagged field at a time until that position, storing
 * each value by its field id. Fields 1 and 3 are ints, field 2 is an Account and field 4 is a
 * GoogleSignInAccount. A field that never appears keeps its starting value of 0 or null.
 */
package app.client;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.safeparcel.SafeParcelReader;

/**
 * <p>账户请求创建器类，实现 Parcelable.Creator 接口，
 * 用于从 Parcel 中反序列化创建 SignInAccountRequest 对象。
 * 读取的字段包括两个整数、账户信息和 Google 登录账户信息。</p>
 */
public final class AccountRequestCreator implements Parcelable.Creator {
    /**
     * <p> 从 Parcel 中提取数据并创建 SignInAccountRequest 对象。
     * 该方法按照字段 ID（1-4）读取不同类型数据，
     * 并跳过未知字段、检查读取结束位置。</p>
     *
     * @param parcel <p> 包含序列化数据的 Parcel 对象
     * @return <p> 返回构建完成的 SignInAccountRequest 实例
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is compared with dataPosition() below, so it is a position in the parcel, and the
        // loop stops reading fields once it is reached.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Account account = null;
        int first = 0;
        int second = 0;
        GoogleSignInAccount signInAccount = null;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // The header carries the field id used here; the same header is passed to each reader
            // so it can size and read that field's value.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    first = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    account = (Account) SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    break;
                case 3:
                    second = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    signInAccount = (GoogleSignInAccount) SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so a parcel carrying extra
                    // fields still produces an object from the fields it knows.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Runs once after the loop so the final parcel position is checked against end before the
        // object is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field ids 1 to 4 in order: first, account, second, signInAccount.
        return new SignInAccountRequest(first, account, second, signInAccount);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInAccountRequest[size];
    }
}
