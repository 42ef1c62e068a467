/*
 * Client-side proxy for a remote account accessor. getAccount sends transaction code 2 with a
 * request parcel from obtainRequestParcel and decodes the reply as an Account.
 */
package app.client;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.rpc.ParcelHelper;
import app.rpc.RpcProxy;

public final class AccountAccessorProxy extends RpcProxy
  implements AccountAccessor
{

  public AccountAccessorProxy(IBinder ibinder)
  {
    super(ibinder, "com.google.android.gms.common.internal.IAccountAccessor");
  }

  @Override
  public final Account getAccount()
    throws RemoteException
  {
    Parcel parcel = transact(2, obtainRequestParcel());
    // The Account is read out before the reply parcel is recycled, because a recycled parcel must
    // not be read again.
    Account obj = (Account)ParcelHelper.readTypedResult(parcel, Account.CREATOR);
    parcel.recycle();
    return obj;
  }
}
