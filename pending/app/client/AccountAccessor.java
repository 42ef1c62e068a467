package app.client;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import app.rpc.RpcStub;

/**
 * <p>账户访问器接口</p>
 * <p>定义账户获取接口，提供用户账户信息的远程访问</p>
 * <p>扩展自 android.os.IInterface，支持跨进程通信</p>
 */
public interface AccountAccessor extends IInterface {
    /**
     * <p>获取账户信息</p>
     *
     * @return 账户对象
     * @throws RemoteException 远程调用异常
     */
    Account getAccount() throws RemoteException;


    /**
     * <p>账户访问器抽象实现</p>
     * <p>继承 RpcStub 提供跨进程调用能力</p>
     * <p>实现 AccountAccessor 接口，支持账户访问的远程服务</p>
     */
    abstract class Stub extends RpcStub implements AccountAccessor {

        /**
         * <p>将 IBinder 对象转换为 AccountAccessor 接口实例</p>
         * <p>如果 IBinder 为本地对象则直接返回，否则创建远程代理</p>
         *
         * @param binder IBinder 对象
         * @return AccountAccessor 实例，可能是本地实现或远程代理
         */
        public static AccountAccessor asInterface(IBinder binder) {
            // A null binder yields null rather than a proxy, so callers must check the result.
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                // A local object is used only if it implements AccountAccessor; anything else
                // falls back to a proxy.
                return iInterface instanceof AccountAccessor ? (AccountAccessor) iInterface : new AccountAccessorProxy(binder);
            }
        }

        protected Stub() {
            super(null);
        }
    }
}
