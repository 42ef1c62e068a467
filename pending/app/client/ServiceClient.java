/*
 * Drives one client's binding to a remote service and its request through a broker. An int state
 * guarded by lock moves between 1 (unbound), 2 and 3 (binding, 3 with the alternative action), 4
 * (bound, with a non-null service interface) and 5, where getServiceInterface throws
 * DeadObjectException. setState does the binding or unbinding through ConnectionManager, and
 * outcomes are posted as Handler messages on the given looper that carry connectionToken's value
 * at send time; disconnect and each rebind increment that token. When connection progress reports
 * success, getRemoteService builds a ServiceRequest and passes it to the broker under brokerLock.
 * Subclasses supply the action, descriptor, scopes, account and executor.
 */
package app.client;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import app.playservices.Account2;
import app.playservices.ApiAvailability;
import app.playservices.ApiFeature;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ServiceClient {
    /**
     * Shared empty array sent as request.clients and returned by the default getRequiredFeatures.
     */
    public static final ApiFeature[] EMPTY_CLIENTS = new ApiFeature[0];
    public static final String[] FEATURE_NAMES = {"service_esmobile", "service_googleme"};
    /**
     * Set by setLastErrorCode together with lastErrorCode.
     */
    public long lastConnectTime;
    /**
     * Target of the most recent bind chosen in setState; unbinding reads its token, name, version
     * and flag from here, and it is not cleared when the state returns to 1.
     */
    public TokenInfo currentConnection;
    /**
     * Read and written under brokerLock by getRemoteService and disconnect; while it is null,
     * requests are only logged.
     */
    public ServiceBroker serviceBroker;
    public int lastStatus;
    /**
     * Copied into each ServiceRequest as its clientPackage.
     */
    public volatile String callingPackage;
    public ConnectionProgressCallbacks connectionProgressCallbacks;
    public int lastErrorCode;
    /**
     * Set by recordConnectionTime, which setState calls on entering state 4.
     */
    public long lastDisconnectTime;
    /**
     * Set by setLastConnectionResult along with lastStatus.
     */
    public long lastResolutionTime;
    /**
     * Non-null exactly when connectionState is 4, as setState checks; both are changed together
     * under lock.
     */
    public IInterface service;
    /**
     * ClientRef of the current bind; setState(1) unbinds with it and then sets it back to null.
     */
    public ClientRef serviceConnection;

    public interface ConnectionProgressCallbacks {
        void onConnectionProgress(Account2 result);
    }

    public interface ConnectionRetryHandler {
        void onAvailable();
    }

    public interface ClientCallbacksProvider {
        void onRequest(Account2 result);
    }

    /**
     * Guards connectionState and service so readers always see a matching pair.
     */
    public final Object lock = new Object();

    /**
     * Guards serviceBroker so disconnect cannot clear it while getRemoteService is calling into
     * it.
     */
    public final Object brokerLock = new Object();

    /**
     * Holds ConnectionListener entries and is locked on itself; disconnect calls removeListener on
     * each one and then empties the list.
     */
    public final ArrayList listeners = new ArrayList();
    /**
     * Starts at 1, the unbound state.
     */
    public int connectionState = 1;

    public Account2 connectionResult = null;

    /**
     * Set by handleDisconnect when the drop happens in state 3; while it is true,
     * canRetryWithAlternative returns false.
     */
    public boolean retrying = false;

    public volatile ConnectionInfo connectionInfo = null;

    /**
     * Incremented by disconnect and by a rebind in setState; messages and ClientRefs capture its
     * value when they are created.
     */
    public AtomicInteger connectionToken = new AtomicInteger(0);

    public final ConnectionManager data;

    public final Context context;

    public final Looper looper;

    public final ApiAvailability apiAvailability;

    public final Handler handler;

    public final int clientVersion;
    public final ServiceCallbacks callbacks;
    public final ClientCallbacksProvider clientCallbacks;
    public final String tagName;
    public volatile String endpoint;

    public interface ServiceCallbacks {
        void onSuspended(int cause);

        void onConnected(Bundle extras);
    }

    /**
     * The cast to T is unchecked, so any Throwable, checked ones included, leaves here without a
     * throws clause; the RuntimeException return type only lets callers write throw doThrow(th).
     */
    private static <T extends Throwable> RuntimeException doThrow(Throwable th) throws T {
        throw (T) th;
    }

    public ServiceClient(Context context, Looper looper, ConnectionManager data, ApiAvailability apiAvailability,
            int clientVersion, ServiceCallbacks callbacks, ClientCallbacksProvider clientCallbacks, String tagName) {
        this.endpoint = null;
        Checks.checkNotNull(context, "Context must not be null");
        this.context = context;
        Checks.checkNotNull(looper, "Looper must not be null");
        this.looper = looper;
        Checks.checkNotNull(data, "Supervisor must not be null");
        this.data = data;
        Checks.checkNotNull(apiAvailability, "API availability must not be null");
        this.apiAvailability = apiAvailability;
        this.handler = new ClientHandler(this, looper);
        this.clientVersion = clientVersion;
        this.callbacks = callbacks;
        this.clientCallbacks = clientCallbacks;
        this.tagName = tagName;
    }

    public static boolean isRetrying(ServiceClient client) {
        return client.retrying;
    }

    /**
     * Compare-and-set on the state: setState runs only when the current state equals
     * expectedState, all under lock, so of two racing transitions from the same state just one
     * applies. Returns whether it applied.
     */
    public static boolean updateStateIfExpected(ServiceClient client, int expectedState, int state, IInterface service) {
        boolean updated;
        synchronized (client.lock) {
            if (client.connectionState != expectedState) {
                updated = false;
            } else {
                client.setState(state, service);
                updated = true;
            }
        }
        return updated;
    }

    public static void setConnectionResult(ServiceClient client, Account2 result) {
        client.connectionResult = result;
    }

    public static void setServiceBroker(ServiceClient client, ServiceBroker broker) {
        client.serviceBroker = broker;
    }

    public static void handleDisconnect(ServiceClient client, int cause) {
        int state;
        synchronized (client.lock) {
            // The state is read under lock, but the message below is sent after the lock is
            // released.
            state = client.connectionState;
        }
        // A drop while using the alternative action is marked so it is not retried again
        int what;
        if (state == 3) {
            client.retrying = true;
            what = 5;
        } else {
            what = 4;
        }
        Handler handler = client.handler;
        // arg1 carries the current token and arg2 the fixed cause 16; what is 5 after a drop in
        // state 3 and 4 otherwise.
        handler.sendMessage(handler.obtainMessage(what, client.connectionToken.get(), 16));
    }

    public static Account2 getConnectionResult(ServiceClient client) {
        return client.connectionResult;
    }

    public static ServiceCallbacks getCallbacks(ServiceClient client) {
        return client.callbacks;
    }

    public static ClientCallbacksProvider getClientCallbacks(ServiceClient client) {
        return client.clientCallbacks;
    }

    /**
     * True only when no retry has been made yet, the descriptor and the alternative action are
     * both non-empty, and Class.forName can load the descriptor; a descriptor naming a missing
     * class gives false.
     */
    public static boolean canRetryWithAlternative(ServiceClient client) {
        boolean result = false;
        if (!client.retrying && !TextUtils.isEmpty(client.getServiceDescriptor())
                && !TextUtils.isEmpty(client.getAlternativeServiceAction())) {
            try {
                Class.forName(client.getServiceDescriptor());
                result = true;
            } catch (ClassNotFoundException e) {
                // descriptor class is not available, no alternative attempt
            }
        }
        return result;
    }

    /**
     * With telemetry on, info must be non-null because info.data is read; a null data passes a
     * null config to TelemetryManager.
     */
    public static void setConnectionInfo(ServiceClient client, ConnectionInfo info) {
        client.connectionInfo = info;
        if (client.usesClientTelemetry()) {
            ConnectionParams params = info.data;
            TelemetryManager.getInstance().updateConfig(params == null ? null : params.getTelemetryConfig());
        }
    }

    public static ArrayList getListeners(ServiceClient client) {
        return client.listeners;
    }

    /**
     * The service argument is ignored and null is always passed, so asking for state 4 here fails
     * setState's check.
     */
    public static void resetState(ServiceClient client, int state, IInterface service) {
        client.setState(state, null);
    }

    public static Object getBrokerLock(ServiceClient client) {
        return client.brokerLock;
    }

    public boolean requiresAccount() {
        return false;
    }

    public abstract String getServiceAction();

    public boolean isLegacyClient() {
        return false;
    }

    public boolean requiresSignIn() {
        return false;
    }

    public boolean supportsRetry() {
        return true;
    }

    public boolean usesClientTelemetry() {
        return false;
    }

    public boolean usesDynamicLookup() {
        // Compares against a fixed version: a subclass returning 211700000 or more gets true,
        // while 211699999 gets false.
        return getMinApkVersion() >= 211700000;
    }

    public abstract String getServiceDescriptor();

    public String getServicePackage() {
        return "com.google.android.gms";
    }

    public Bundle getExtras() {
        return null;
    }

    public final Context getContext() {
        return this.context;
    }

    public String getAlternativeServiceAction() {
        return null;
    }

    public void recordConnectionTime(IInterface iInterface) {
        this.lastDisconnectTime = System.currentTimeMillis();
    }

    public abstract Set getScopes();

    public abstract Executor getExecutor();

    /**
     * The request is built with version 6, the client's clientVersion as the second argument and
     * VERSION_CODE as the third; since 6 is at least 2, ServiceRequest stores the account and
     * callback binder directly.
     */
    public void getRemoteService(ServiceInterface accessor, Set scopes) {
        Bundle bundle = getInitialExtras();
        int clientVersion = this.clientVersion;
        String callingPackage = this.callingPackage;
        int versionCode = ApiAvailability.VERSION_CODE;
        Scope[] defaultScopes = ServiceRequest.DEFAULT_SCOPES;
        Bundle extras = new Bundle();
        ApiFeature[] features = ServiceRequest.EMPTY_CLIENTS;
        ServiceRequest request = new ServiceRequest(6, clientVersion, versionCode, null, null, defaultScopes, extras,
                null, features, features, true, 0, false, callingPackage);
        request.packageName = this.context.getPackageName();
        // Replaces the empty Bundle given to the constructor with getInitialExtras, whose result
        // is not null-checked here.
        request.extras = bundle;
        if (scopes != null) {
            // A null set keeps the constructor's empty default scopes.
            request.scopes = (Scope[]) scopes.toArray(new Scope[0]);
        }
        if (requiresSignIn()) {
            Account account = getAccount();
            // Sign-in always sends an account, using a placeholder of type com.google when the
            // subclass returns none; the accessor's binder is attached only in this branch.
            request.account = account == null ? new Account("<<default account>>", "com.google") : account;
            if (accessor != null) {
                request.callbackBinder = accessor.asBinder();
            }
        } else if (requiresAccount()) {
            // Here a null account from getAccount is sent as it is.
            request.account = getAccount();
        }
        request.clients = EMPTY_CLIENTS;
        request.sharedClients = getRequiredFeatures();
        if (usesClientTelemetry()) {
            // Set only for telemetry clients; otherwise it stays false from the constructor.
            request.hasDelegate = true;
        }
        try {
            synchronized (this.brokerLock) {
                ServiceBroker broker = this.serviceBroker;
                if (broker != null) {
                    // The callback captures the current token, tying the broker's reply to this
                    // attempt.
                    broker.getService(new ServiceBrokerCallbacks(this, this.connectionToken.get()), request);
                } else {
                    Log.w("GmsClient", "mServiceBroker is null, client disconnected");
                }
            }
        } catch (DeadObjectException e) {
            // This catch comes before the RemoteException one because DeadObjectException is a
            // RemoteException; a dead broker suspends the connection with cause 3 instead of
            // failing it.
            Log.w("GmsClient", "IGmsServiceBroker.getService failed", e);
            triggerConnectionSuspended(3);
        } catch (SecurityException e) {
            // SecurityException is a RuntimeException, so catching it first lets it propagate
            // instead of becoming result 8 below.
            throw e;
        } catch (RemoteException | RuntimeException e) {
            // Any other remote or runtime failure posts result 8 with no binder, tagged with the
            // current token.
            Log.w("GmsClient", "IGmsServiceBroker.getService failed", e);
            postServiceResult(8, null, null, this.connectionToken.get());
        }
    }

    public void connect(ConnectionProgressCallbacks callback) {
        Checks.checkNotNull(callback, "Connection progress callbacks cannot be null.");
        this.connectionProgressCallbacks = callback;
        // Entering state 2 starts the bind inside setState.
        setState(2, null);
    }

    public void disconnect() {
        // Bumped first, so messages and ClientRefs carrying the old value no longer match the
        // current token.
        this.connectionToken.incrementAndGet();
        synchronized (this.listeners) {
            int size = this.listeners.size();
            for (int i = 0; i < size; i++) {
                ((ConnectionListener) this.listeners.get(i)).removeListener();
            }
            this.listeners.clear();
        }
        // Cleared under brokerLock, so a getRemoteService already in progress finishes with the
        // old broker and a later one sees null and only logs.
        synchronized (this.brokerLock) {
            this.serviceBroker = null;
        }
        // State 1 unbinds through setState using serviceConnection.
        setState(1, null);
    }

    public boolean isConnecting() {
        boolean z;
        synchronized (this.lock) {
            int i = this.connectionState;
            // States 2 and 3 both count as connecting.
            z = i == 2 || i == 3;
        }
        return z;
    }

    public int getClientVersion() {
        return this.clientVersion;
    }

    public abstract Bundle getInitialExtras();

    public abstract IInterface createServiceInterface(IBinder service);

    public abstract Account getAccount();

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        // Changing the endpoint drops any current connection, so connect must be called again.
        disconnect();
    }

    public ApiFeature[] getRequiredFeatures() {
        return EMPTY_CLIENTS;
    }

    public abstract int getMinApkVersion();

    public String getEndpoint() {
        return this.endpoint;
    }

    public void notifyAuthenticated(ConnectionRetryHandler connectionRetryHandler) {
        connectionRetryHandler.onAvailable();
    }

    public final String getLogTag() {
        String str = this.tagName;
        // Falls back to the context's class name when no tag was given.
        return str == null ? this.context.getClass().getName() : str;
    }

    public String getRemotePackageName() {
        TokenInfo tokenInfo;
        // Throws unless the state is 4 and a bind target has been recorded.
        if (isConnected() && (tokenInfo = this.currentConnection) != null) {
            return tokenInfo.getName();
        }
        throw new RuntimeException("Failed to connect when checking package");
    }

    public final IInterface getServiceInterface() {
        try {
            IInterface iInterface;
            synchronized (this.lock) {
                // State 5 is reported as DeadObjectException, checked before the not-connected
                // IllegalStateException.
                if (this.connectionState == 5) {
                    throw new DeadObjectException();
                }
                checkConnected();
                iInterface = this.service;
                Checks.checkNotNull(iInterface, "Client is connected but service is null");
            }
            return iInterface;
        } catch (Throwable th) {
            // rethrows the checked DeadObjectException without declaring it
            throw doThrow(th);
        }
    }

    public final void checkConnected() {
        if (!isConnected()) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
    }

    public final ApiFeature[] getConnectedScopes() {
        ConnectionInfo info = this.connectionInfo;
        if (info == null) {
            return null;
        }
        return info.features;
    }

    public boolean isConnected() {
        boolean z;
        synchronized (this.lock) {
            z = this.connectionState == 4;
        }
        return z;
    }

    public final void setState(int state, IInterface iInterface) {
        boolean z = true;
        // Enforces that a service interface is passed exactly for state 4; for example setState(4,
        // null) or setState(2, svc) fails the check before anything changes.
        if ((state == 4) != (iInterface != null)) {
            z = false;
        }
        Checks.checkState(z);
        synchronized (this.lock) {
            this.connectionState = state;
            this.service = iInterface;
            // State 1 unbinds, states 2 and 3 bind, and state 4 records the time; any other state,
            // such as 5, only stores the state and service.
            if (state != 1) {
                if (state != 2 && state != 3) {
                    if (state == 4) {
                        Checks.requireNonNull(iInterface);
                        recordConnectionTime(iInterface);
                    }
                } else {
                    ClientRef clientRef = this.serviceConnection;
                    // Entering 2 or 3 while a bind is still recorded unbinds it first and bumps
                    // the token, so the old ClientRef no longer carries the current value.
                    if (clientRef != null && this.currentConnection != null) {
                        Log.e("GmsClient", "Calling connect() while still connected, missing disconnect() for " + this.currentConnection.getToken() + " on " + this.currentConnection.getName());
                        ConnectionManager global = this.data;
                        String token = this.currentConnection.getToken();
                        Checks.requireNonNull(token);
                        global.connectService(token, this.currentConnection.getName(), this.currentConnection.getVersion(), clientRef, getLogTag(), this.currentConnection.isEnabled());
                        this.connectionToken.incrementAndGet();
                    }
                    // The new ClientRef captures the token after any bump above.
                    ClientRef clientRef2 = new ClientRef(this, this.connectionToken.get());
                    this.serviceConnection = clientRef2;
                    // connectionState already holds the new state, so the alternative target, this
                    // app's own package with the alternative action, is used only in state 3 with
                    // a non-null action; otherwise the subclass's package and action are used,
                    // with usesDynamicLookup as the last argument.
                    TokenInfo tokenInfo = (this.connectionState != 3 || getAlternativeServiceAction() == null) ? new TokenInfo(getServicePackage(), getServiceAction(), false, ConnectionManager.getBindFlags(), usesDynamicLookup()) : new TokenInfo(getContext().getPackageName(), getAlternativeServiceAction(), true, ConnectionManager.getBindFlags(), false);
                    this.currentConnection = tokenInfo;
                    if (tokenInfo.isEnabled() && getMinApkVersion() < 17895000) {
                        throw new IllegalStateException("Internal Error, the minimum apk version of this BaseGmsClient is too low to support dynamic lookup. Start service action: ".concat(String.valueOf(this.currentConnection.getToken())));
                    }
                    ConnectionManager global2 = this.data;
                    String token2 = this.currentConnection.getToken();
                    Checks.requireNonNull(token2);
                    // A failed bind keeps the new state and serviceConnection and posts check
                    // message 7 with code 16 under the current token.
                    if (!global2.bind(new ConnectionKey(token2, this.currentConnection.getName(), this.currentConnection.getVersion(), this.currentConnection.isEnabled()), clientRef2, getLogTag(), getExecutor())) {
                        Log.w("GmsClient", "unable to connect to service: " + this.currentConnection.getToken() + " on " + this.currentConnection.getName());
                        triggerConnectionCheck(16, null, this.connectionToken.get());
                    }
                }
            } else {
                ClientRef clientRef3 = this.serviceConnection;
                if (clientRef3 != null) {
                    ConnectionManager global3 = this.data;
                    // Unbinding reuses currentConnection, which was set by the bind that created
                    // the recorded serviceConnection.
                    String token3 = this.currentConnection.getToken();
                    Checks.requireNonNull(token3);
                    global3.connectService(token3, this.currentConnection.getName(), this.currentConnection.getVersion(), clientRef3, getLogTag(), this.currentConnection.isEnabled());
                    this.serviceConnection = null;
                }
            }
        }
    }

    /**
     * Records the result's error code and the time it arrived.
     */
    public void setLastConnectionResult(Account2 accountInfo) {
        this.lastStatus = accountInfo.getErrorCode();
        this.lastResolutionTime = System.currentTimeMillis();
    }

    public void setLastErrorCode(int errorCode) {
        this.lastErrorCode = errorCode;
        this.lastConnectTime = System.currentTimeMillis();
    }

    /**
     * The bundle argument is not used; the message has what 7, the given token in arg1, -1 in arg2
     * and a ConnectCallback holding the error code.
     */
    public final void triggerConnectionCheck(int errorCode, Bundle bundle, int token) {
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(7, token, -1, new ConnectCallback(this, errorCode, null)));
    }

    /**
     * Message 6 carries the current token in arg1 and the cause in arg2.
     */
    public void triggerConnectionSuspended(int cause) {
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(6, this.connectionToken.get(), cause));
    }

    /**
     * Message 1 carries the caller's token rather than the current one, so a result keeps the
     * token of the attempt that produced it.
     */
    public void postServiceResult(int errorCode, IBinder iBinder, Bundle bundle, int token) {
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(1, token, -1, new ServiceResultCallback(this, errorCode, iBinder, bundle)));
    }

    public void setCallingPackage(String callingPackage) {
        this.callingPackage = callingPackage;
    }

    public boolean hasConnectionInfo() {
        return this.connectionInfo != null;
    }

    public ConnectionParams getConnectionData() {
        ConnectionInfo info = this.connectionInfo;
        if (info == null) {
            return null;
        }
        return info.data;
    }

    public class ConnectionCallbackAdapter implements ConnectionProgressCallbacks {
        @Override
        public final void onConnectionProgress(Account2 accountInfo) {
            // Success asks the broker for the service with the subclass's scopes and no accessor,
            // so no callback binder is sent even in sign-in mode; a failure goes to
            // clientCallbacks when one was given and is otherwise dropped.
            if (accountInfo.isSuccess()) {
                ServiceClient client = ServiceClient.this;
                client.getRemoteService(null, client.getScopes());
            } else if (ServiceClient.getClientCallbacks(ServiceClient.this) != null) {
                ServiceClient.getClientCallbacks(ServiceClient.this).onRequest(accountInfo);
            }
        }
    }
}
