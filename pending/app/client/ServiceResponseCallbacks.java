/*
 * Binder interface through which a service reports post-init data, a ConnectionResponse result or
 * a bare status, each tagged with a response code.
 */
package app.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface ServiceResponseCallbacks extends IInterface {
     void onPostInit(int responseCode, IBinder binderData, Bundle responseData);
     void onResult(int responseCode, IBinder binderData, ConnectionResponse extraResponse);
     void onStatus(int responseCode, Bundle responseData);
}
