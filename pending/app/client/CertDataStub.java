/*
 * Serves the ICertData binder interface by mapping transaction codes onto ClientInfoProvider
 * calls. Code 1 writes the client info as a parcelable and code 2 writes the session type as an
 * int.
 */
package app.client;

import android.os.Parcel;
import app.session.ClientInfo;
import app.rpc.RpcStub;
import app.rpc.RpcUtils;

/**
 * <p>认证数据存根抽象类
 * <p>处理 ICertData 接口的远程调用
 * <p>支持获取客户端信息和服务类型的远程调用</p>
 */
public abstract class CertDataStub extends RpcStub implements ClientInfoProvider {
    public CertDataStub() {
        // This descriptor string is the interface name the stub registers under.
        super("com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final boolean dispatchTransaction(int txnCode, Parcel in, Parcel out, int flags) {
        switch (txnCode) {
            case 1:
                ClientInfo clientInfo = this.getClientInfo();
                // The no-exception marker goes before the payload so the caller's exception check
                // runs ahead of reading the value.
                out.writeNoException();
                RpcUtils.writeParcelable(out, clientInfo);
                return true;
            case 2:
                int sessionType = this.getSessionType();
                out.writeNoException();
                out.writeInt(sessionType);
                return true;
            default:
                // Returning false leaves unknown transaction codes unhandled by this stub.
                return false;
        }
    }
}
