/*
 * Runs one service client's calls on the manager's handler thread. Calls wait in pendingCalls
 * until the client is connected and offers every feature they need; enqueue starts a connection
 * when none is up. Connection callbacks are moved onto the handler looper. handleConnected then
 * replays the queue, while onDisconnected and handleFailure either post delayed handler messages
 * or fail queued calls. A missing feature gets an entry in retryEntries with delayed messages 15
 * and 16, and failFeatureRetry fails the calls that still need that feature.
 */
package api.internal;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.google.android.gms.common.api.Status;

import api.ApiException2;
import api.ResultCallbackHolder;
import api.ServiceCallbacks;
import api.UnsupportedFeatureException;
import app.client.ObjectHelper;
import app.client.Preconditions;
import app.playservices.Account2;
import app.playservices.Feature;
import app.service.SignInClient;
import app.util.ArrayUtils;
import listeners.ListenerEntry;
import tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public final class ApiManager implements ApiException2.ConnectionListener, ApiException2.FailureListener {
    /**
     * Client built by the holder on the handler's looper, with this manager as its connection and
     * failure listener; every connection-state query goes through it.
     */
    public final ServiceCallbacks.ConnectionCallbacks connection;
    public final ApiKey clientKey;
    /**
     * Gets each disconnect reason and the client's timestamp in onDisconnected and is reset in
     * releaseAll; checkTimedOut asks it whether a retry is still allowed, and runCall hands it to
     * each call.
     */
    public final IndexWriter backoff;
    public final int requestCode;
    public final ApiConnectionManager client;
    /**
     * Set by onDisconnected, or by handleFailure on error 18; cancelTimeouts clears it together
     * with messages 9 and 11, and onResumeTimeout and reconnectIfSuspended act only while it is
     * true.
     */
    public boolean suspended;
    /**
     * FIFO of calls waiting for a connection or a feature; entries leave when they run, when they
     * fail, or through failFeatureRetry.
     */
    public final Queue pendingCalls = new LinkedList();
    public final Set waitingCallbacks = new HashSet();
    /**
     * While this map is non-empty, checkTimedOut never disconnects; releaseAll enqueues one
     * FeatureCheckMethod per key.
     */
    public final Map callbacksByKey;
    /**
     * One XmlReader per (clientKey, feature) being waited for; indexOf, contains and remove all
     * rely on XmlReader equality.
     */
    public final List retryEntries;
    /**
     * Failure kept when handleFailure ran with nothing queued; enqueue replays it if it has a
     * resolution instead of connecting again.
     */
    public Account2 lastResult;
    public final SignInCoordinator signInCoordinator;
    public int attemptCount;

    public ApiManager(ApiConnectionManager manager, ResultCallbackHolder holder) {
        client = manager;

        callbacksByKey = new HashMap();
        retryEntries = new ArrayList();
        lastResult = null;
        attemptCount = 0;

        connection = holder.createClient(ApiConnectionManager.getHandler(manager).getLooper(), this);

        clientKey = holder.getKey();
        backoff = new IndexWriter();
        requestCode = holder.getRequestCode();

        // A coordinator is built only when the client needs sign-in; connect relies on this
        // through checkNotNull.
        if (connection.requiresSignIn()) {
            signInCoordinator = holder.createSignInCoordinator(ApiConnectionManager.getAppContext(manager), ApiConnectionManager.getHandler(manager));
        } else {
            signInCoordinator = null;
        }
    }

    /**
     * Gives the client's sign-in requirement, which runCall passes as the second argument of
     * onExecute.
     */
    public final boolean onResumed() {
        return connection.requiresSignIn();
    }

    /**
     * Must run on the handler thread. Queued calls fail with the sign-out status and backoff is
     * cleared. Each callback key then gets a new FeatureCheckMethod, waiting clients receive
     * result code 4, and a connected client is asked to report readiness through ReadyCallback.
     */
    public final void releaseAll() {
        Handler handler = ApiConnectionManager.getHandler(client);
        Preconditions.checkHandlerThread(handler);

        Status status = ApiConnectionManager.SIGN_OUT_STATUS;
        failPendingCalls(status);
        backoff.reset();

        Set set = callbacksByKey.keySet();
        // The keys are copied first, so the loop walks a snapshot rather than the live key set
        // while enqueue runs calls.
        AnnotationData[] array = (AnnotationData[]) set.toArray(new AnnotationData[0]);
        int i = 0, count = array.length;
        while (i < count) {
            AnnotationData data = array[i];
            enqueue(new FeatureCheckMethod(data, new TaskCompletionSource()));
            i++;
        }

        failWaitingClients(new Account2(4));

        if (connection.isConnecting()) {
            connection.waitForReady(new ReadyCallback(this));
        }
    }

    /**
     * Acts only when the entry was still tracked. It cancels both delayed messages for the entry,
     * then fails each queued ApiAdapter whose feature list contains the entry's feature with
     * UnsupportedFeatureException.
     */
    public static void failFeatureRetry(ApiManager mgr, XmlReader entry) {
        if (mgr.retryEntries.remove(entry)) {
            ApiConnectionManager.getHandler(mgr.client).removeMessages(15, entry);
            ApiConnectionManager.getHandler(mgr.client).removeMessages(16, entry);
            Feature feature = XmlReader.getFeature(entry);

            // Matches are collected first and removed afterwards, because changing the LinkedList
            // while the for-each iterator is live would throw ConcurrentModificationException.
            ArrayList matching = new ArrayList(mgr.pendingCalls.size());
            for (RemoteExceptionMapper call : (Queue<RemoteExceptionMapper>) mgr.pendingCalls) {
                if (call instanceof ApiAdapter) {
                    Feature[] features = ((ApiAdapter) call).getFeatures(mgr);
                    if (features != null && ArrayUtils.contains(features, feature)) {
                        matching.add(call);
                    }
                }
            }

            int i = 0, n = matching.size();
            while (i < n) {
                RemoteExceptionMapper call = (RemoteExceptionMapper) matching.get(i);
                mgr.pendingCalls.remove(call);
                call.onFailure(new UnsupportedFeatureException(feature));
                i++;
            }
        }
    }

    public static ApiKey getClientKey(ApiManager mgr) {
        return mgr.clientKey;
    }

    public static void markDisabledLater(ApiManager mgr) {
        // Runs handleConnected; DisconnectRunnable uses this path from the handler thread.
        mgr.handleConnected();
    }

    public static void someUnused(ApiManager mgr, int val) {
        // Forwards to onDisconnected; SuspendRunnable uses this path.
        mgr.onDisconnected(val);
    }

    public static void failTask(ApiManager mgr, Status status) {
        mgr.failPendingCalls(status);
    }

    /**
     * Ignored once the entry is gone or while suspended. Without a connection it connects;
     * otherwise it replays the queue so the waiting calls check their features again.
     */
    public static void tryEnable(ApiManager mgr, XmlReader entry) {
        if (!mgr.retryEntries.contains(entry) || mgr.suspended) return;

        if (!mgr.connection.isConnecting()) {
            mgr.connect();
            return;
        }

        mgr.retryPending();
    }

    public static ServiceCallbacks.ConnectionCallbacks getValue(ApiManager mgr) {
        return mgr.connection;
    }

    public final int getRequestCode() {
        return requestCode;
    }

    public final void failPendingCalls(Status status) {
        Handler handler = ApiConnectionManager.getHandler(client);
        Preconditions.checkHandlerThread(handler);

        failCalls(status, null, false);
    }

    /**
     * Returns true when the call has been used up, either run or failed, and false when it must
     * stay queued. For example, a call needing ("x", 3) on a client offering ("x", 2) gets ("x",
     * 3) back from findMissingFeature, a warning is logged, and the call is then either failed at
     * once or held for a retry.
     */
    public final boolean tryExecute(RemoteExceptionMapper call) {
        boolean requiresFeature = call instanceof ApiAdapter;
        Feature[] features;
        Feature feature;
        XmlReader key;

        if (!requiresFeature) {
            runCall(call);
            return true;
        }

        ApiAdapter apiCall = (ApiAdapter) call;
        features = apiCall.getFeatures(this);
        feature = findMissingFeature(features);

        if (feature == null) {
            runCall(call);
            return true;
        }

        Class cls = connection.getClass();
        String className = cls.getName();
        String message = className + " could not execute call because it requires feature ("
                + feature.getName() + ", " + feature.getVersion() + ").";
        Log.w("GoogleApiManager", message);

        boolean isSupportedDevice = ApiConnectionManager.isSupportedDevice(client);
        // Nothing can be waited for if the device check fails or the adapter reports the call as
        // unsupported, so the call fails now and counts as handled.
        if (!isSupportedDevice || !apiCall.isSupported(this)) {
            UnsupportedFeatureException exception = new UnsupportedFeatureException(feature);
            apiCall.onFailure(exception);
            return true;
        }

        key = new XmlReader(clientKey, feature, null);
        int index = retryEntries.indexOf(key);
        // For a known entry only the 5 s message 15 is pushed back; the 120 s message 16 keeps its
        // first deadline.
        if (index >= 0) {
            XmlReader existing = (XmlReader) retryEntries.get(index);
            ApiConnectionManager.getHandler(client).removeMessages(15, existing);
            long now = 5000L;

            Handler handler = ApiConnectionManager.getHandler(client);
            Message reconnect = Message.obtain(handler, 15, existing);
            handler.sendMessageDelayed(reconnect, now);
        } else {
            // For a new entry, message 15 is posted for 5 s and message 16 for 120 s. A result
            // with code 2 goes to the current guard, or to hasResolvableError when no guard takes
            // it.
            retryEntries.add(key);
            long now = 5000L;

            ApiConnectionManager.getHandler(client).sendMessageDelayed(Message.obtain(ApiConnectionManager.getHandler(client), 15, key), now);
            long now2 = 120000L;

            ApiConnectionManager.getHandler(client).sendMessageDelayed(Message.obtain(ApiConnectionManager.getHandler(client), 16, key), now2);

            int reasonCode = 2;
            Account2 result = new Account2(reasonCode, null);

            boolean added = tryAddClient(result);
            if (!added) {
                client.hasResolvableError(result, requestCode);
            }
        }

        return false;
    }

    /**
     * Waiting clients get SUCCESS and the suspension timers are cancelled before the queue is
     * replayed. The keep-alive message 12 is then re-armed.
     */
    public final void handleConnected() {
        clearLastResult();
        failWaitingClients(Account2.SUCCESS);
        cancelTimeouts();

        Iterator iterator = callbacksByKey.values().iterator();
        if (iterator.hasNext()) {
            ListenerEntry.cancel(iterator.next());
            throw null;
        }

        retryPending();
        scheduleKeepAlive();
    }

    /**
     * Exactly one of status or exception must be non-null; each flag is 0 when its argument is
     * present. For example, status set and exception null gives 0 and 1, which passes, while both
     * null gives 1 and 1, which throws. With fullClear false every queued call fails. With
     * fullClear true only calls whose statusCode is 2 fail, and the rest stay queued.
     */
    public final void failCalls(Status status, Exception exception, boolean fullClear) {
        Handler handler0 = ApiConnectionManager.getHandler(client);
        Preconditions.checkHandlerThread(handler0);

        int argCount = 1;

        if (status != null) {
            argCount = 0;
        }

        int argCount2 = 1;

        if (exception != null) {
            argCount2 = 0;
        }
        boolean bothOrNeither = argCount == argCount2;

        if (bothOrNeither) {
            throw new IllegalArgumentException("Status XOR exception should be null");
        }

        Iterator iter = pendingCalls.iterator();

        while (iter.hasNext()) {
            RemoteExceptionMapper entry = (RemoteExceptionMapper) iter.next();
            boolean shouldFail;

            if (!fullClear) {
                shouldFail = true;
            } else {
                if (entry.statusCode != 2) {
                    shouldFail = false;
                } else {
                    shouldFail = true;
                }
            }

            if (shouldFail) {
                if (status != null) {
                    entry.onStatusFailure(status);
                } else {
                    entry.onFailure(exception);
                }

                // Removing through the iterator keeps the ongoing walk over the LinkedList valid.
                iter.remove();
            }
        }
    }

    /**
     * Passes true, so the keep-alive is re-armed whenever backoff still allows a retry.
     */
    public final boolean checkClientTimeout() {
        return checkTimedOut(true);
    }

    /**
     * Under the shared lock, the result goes to the current guard only if a guard exists and its
     * granted set holds this clientKey. A false return tells callers to fall back to
     * hasResolvableError.
     */
    public final boolean tryAddClient(Account2 result) {
        synchronized (ApiConnectionManager.getLock()) {
            if (ApiConnectionManager.getCurrentGuard(client) == null
                    || !ApiConnectionManager.getGrantedFeatures(client).contains(clientKey)) {
                return false;
            }

            ApiConnectionManager.getCurrentGuard(client).recordFailure(result, requestCode);
        }
        return true;
    }

    public final Map getCallbacks() {
        return callbacksByKey;
    }

    @Override
    public final void onConnectionFailed(Account2 result) {
        handleFailure(result, null);
    }

    /**
     * On the handler looper, handleConnected runs at once. From any other thread it is posted
     * through DisconnectRunnable, so state is changed on one thread only.
     */
    @Override
    public final void onConnected(Bundle bundle) {
        Handler handler0 = ApiConnectionManager.getHandler(client);
        Looper myLooper = Looper.myLooper();
        Looper looper = handler0.getLooper();

        if (myLooper == looper) {
            handleConnected();
        } else {
            Handler handler = ApiConnectionManager.getHandler(client);
            DisconnectRunnable runnable = new DisconnectRunnable(this);
            handler.post(runnable);
        }
    }

    /**
     * Suspension is handled the same way, with SuspendRunnable carrying the cause to the looper.
     */
    @Override
    public final void onConnectionSuspended(int i) {
        Handler handler0 = ApiConnectionManager.getHandler(client);
        Looper myLooper = Looper.myLooper();
        Looper looper = handler0.getLooper();

        if (myLooper == looper) {
            onDisconnected(i);
        } else {
            Handler handler = ApiConnectionManager.getHandler(client);
            SuspendRunnable runnable = new SuspendRunnable(this, i);
            handler.post(runnable);
        }
    }

    /**
     * Posts message 9 after 5 s and message 11 after 120 s, both keyed by clientKey;
     * cancelTimeouts removes both once the connection comes back.
     */
    public final void onDisconnected(int reason) {
        clearLastResult();
        suspended = true;
        backoff.record(reason, connection.getTimestamp());

        ApiConnectionManager.getHandler(client).sendMessageDelayed(Message.obtain(ApiConnectionManager.getHandler(client), 9, clientKey), 5000L);
        ApiConnectionManager.getHandler(client).sendMessageDelayed(Message.obtain(ApiConnectionManager.getHandler(client), 11, clientKey), 120000L);

        ApiConnectionManager.getLifecycleTracker(client).reset();

        Iterator iterator = callbacksByKey.values().iterator();
        if (iterator.hasNext()) {
            ListenerEntry.cancel(iterator.next());
            throw null;
        }
    }

    public final ServiceCallbacks.ConnectionCallbacks getConnection() {
        return connection;
    }

    /**
     * Any pending message 12 for this key is removed before a new one is posted, so repeated calls
     * never stack keep-alives.
     */
    public final void scheduleKeepAlive() {
        ApiConnectionManager.getHandler(client).removeMessages(12, clientKey);
        ApiConnectionManager.getHandler(client).sendMessageDelayed(ApiConnectionManager.getHandler(client).obtainMessage(12, clientKey), ApiConnectionManager.getReconnectDelayMillis(client));
    }

    public final void cancelTimeouts() {
        if (suspended) {
            ApiConnectionManager.getHandler(client).removeMessages(11, clientKey);
            ApiConnectionManager.getHandler(client).removeMessages(9, clientKey);
            suspended = false;
        }
    }

    /**
     * Called with SUCCESS from handleConnected and with the failure result from handleFailure and
     * releaseAll; waitingCallbacks is cleared at the end.
     */
    public final void failWaitingClients(Account2 result) {
        Iterator waiting = waitingCallbacks.iterator();
        if (waiting.hasNext()) {
            ListenerEntry.cancel(waiting.next());

            if (ObjectHelper.equal(result, Account2.SUCCESS)) {
                connection.notifyConnected();
                throw null;
            }

            throw null;
        }

        waitingCallbacks.clear();
    }

    public final void clearLastResult() {
        Handler handler = ApiConnectionManager.getHandler(client);
        Preconditions.checkHandlerThread(handler);
        lastResult = null;
    }

    /**
     * Returns the first requested feature that the client lacks or offers only at a lower version,
     * or null for empty or null input. A null offer list counts as empty. For example, offered
     * ("a", 2) and requested ("a", 1), ("b", 1): "a" passes because 2 ≥ 1, and ("b", 1) is
     * returned.
     */
    public final Feature findMissingFeature(Feature[] input) {
        if ((input != null) && (input.length != 0)) {
            Feature[] av = connection.getAvailableFeatures();
            Map map;

            if (av == null) {
                av = new Feature[0];
            }

            map = new ArrayMap(av.length);

            int idx = 0;
            while (idx < av.length) {
                Feature f = av[idx];
                map.put(f.getName(), f.getVersion());
                idx++;
            }

            idx = 0;
            int len2 = input.length;

            while (idx < len2) {
                Feature inFeat = input[idx];
                Long old = (Long) map.get(inFeat.getName());

                if (old == null || old < inFeat.getVersion()) {
                    return inFeat;
                }
                idx++;
            }
        }

        return null;
    }

    /**
     * Acts only when the client is connected and no callbacks are registered. While backoff allows
     * a retry it just re-arms the keep-alive (when checkOnly is true) and returns false. Otherwise
     * it disconnects and returns true.
     */
    public final boolean checkTimedOut(boolean checkOnly) {
        Handler handler = ApiConnectionManager.getHandler(client);
        Preconditions.checkHandlerThread(handler);

        if (!connection.isConnecting() || (callbacksByKey.size() != 0)) {
            return false;
        }

        if (backoff.canRetry()) {
            if (checkOnly) {
                scheduleKeepAlive();
            }
            return false;
        }

        connection.disconnect("Timing out service connection.");
        return true;
    }

    public final int getAttemptCount() {
        return attemptCount;
    }

    /**
     * A DeadObjectException is recorded as suspension cause 1 before the disconnect, so the timers
     * and backoff state are in place when the client goes down.
     */
    public final void runCall(RemoteExceptionMapper call) {
        call.onExecute(backoff, onResumed());
        try { call.execute(this); }
        catch (DeadObjectException e) {
            onConnectionSuspended(1);

            connection.disconnect("DeadObjectException thrown while running ApiCallRunner.");
        }
    }

    /**
     * Walks a copy so removing from pendingCalls is safe. It stops at the first call made while
     * the client is no longer connected and leaves the rest queued; calls for which tryExecute
     * returns false also stay.
     */
    public final void retryPending() {
        ArrayList<RemoteExceptionMapper> items = new ArrayList<>(pendingCalls);
        int i = 0;
        int pos = items.size();

        while (i < pos) {
            RemoteExceptionMapper item = (RemoteExceptionMapper) items.get(i);

            boolean retry = connection.isConnecting();

            if (!retry)
                break;

            if (tryExecute(item)) {
                pendingCalls.remove(item);
            }

            i++;
        }
    }

    public final void incrementAttempts() {
        attemptCount++;
    }

    /**
     * Does nothing unless suspended. An availability code of 18 selects status 21, whose message
     * names an update; any other code selects status 22. All queued calls fail before the
     * disconnect.
     */
    public final void onResumeTimeout() {
        Handler handler = ApiConnectionManager.getHandler(client);
        Preconditions.checkHandlerThread(handler);

        boolean isSuspended = suspended;
        if (!isSuspended) return;

        cancelTimeouts();
        Status status;

        int code = ApiConnectionManager.getApiAvailability(client).getConnectionResultCode(ApiConnectionManager.getAppContext(client));

        int isUpdatingCode = 18;
        if (code == isUpdatingCode) {
            status = new Status(21, "Connection timed out waiting for Google Play services update to complete.");
        } else {
            status = new Status(22, "API failed to connect while resuming due to an unknown error.");
        }

        failPendingCalls(status);
        connection.disconnect("Timing out connection while resuming.");
    }

    /**
     * The disconnect message carries the client class and the result, and the result then goes
     * through the usual failure handling.
     */
    public final void onSignInFailed(Account2 result) {
        Handler handler = ApiConnectionManager.getHandler(client);
        Preconditions.checkHandlerThread(handler);
        ServiceCallbacks.ConnectionCallbacks conn = connection;
        Class cls = conn.getClass();
        String className = cls.getName();
        String msg = "onSignInFailed for " + className + " with " + result;
        conn.disconnect(msg);
        handleFailure(result, null);
    }

    /**
     * Returns at once if the client is already connecting or disconnecting. A non-zero code from
     * startConnection becomes the failure result. An IllegalStateException or SecurityException
     * becomes result code 10, and its exception is what the queued calls fail with. Sign-in starts
     * before the client connects.
     */
    public final void connect() {
        Handler handler = ApiConnectionManager.getHandler(client);
        Preconditions.checkHandlerThread(handler);
        if (connection.isConnecting() || connection.isDisconnecting()) return;

        try {
            int connectionStatus = ApiConnectionManager.getLifecycleTracker(client)
                    .startConnection(ApiConnectionManager.getAppContext(client), connection);

            if (connectionStatus != 0) {
                Account2 result = new Account2(connectionStatus, null);

                Class cls = connection.getClass();
                String className = cls.getName();
                String str1 = result.toString();
                String msg = "The service for " + className + " is not available: " + str1;
                Log.w("GoogleApiManager", msg);
                handleFailure(result, null);
                return;
            }
        } catch (IllegalStateException e) {
            Account2 conn2 = new Account2(10);
            handleFailure(conn2, e);
            return;
        }

        ServiceCallbacks.ConnectionCallbacks conn = connection;
        ClientConnection clientConnection = new ClientConnection(client, conn, clientKey);

        boolean needsAuth = conn.requiresSignIn();

        if (needsAuth) {
            SignInCoordinator signer = (SignInCoordinator) Preconditions.checkNotNull(signInCoordinator);
            signer.startSignIn(clientConnection);
        }

        try {
            connection.connect(clientConnection);
        } catch (SecurityException e) {
            Account2 conn2 = new Account2(10);
            handleFailure(conn2, e);
        }
    }

    /**
     * When connected, the call runs now: success re-arms the keep-alive, while a call held for a
     * feature is queued. When not connected, the call is queued, and a stored failure that has a
     * resolution is replayed instead of starting a new connection.
     */
    public final void enqueue(RemoteExceptionMapper call) {
        Handler handler = ApiConnectionManager.getHandler(client);
        Preconditions.checkHandlerThread(handler);
        boolean connecting = connection.isConnecting();

        if (connecting) {
            boolean result = tryExecute(call);
            if (result) {
                scheduleKeepAlive();
                return;
            } else {
                pendingCalls.add(call);
                return;
            }
        }

        pendingCalls.add(call);
        Account2 reason = lastResult;

        if ((reason != null) && (reason.hasResolution())) {
            handleFailure(lastResult, null);
            return;
        }

        connect();
    }

    /**
     * Sign-in is cancelled, state cleared and waiting clients told first. Then, in order: code 4
     * fails everything with the sign-in-required status; an empty queue just keeps the result; an
     * exception fails every call with it; otherwise calls fail with a status built from the
     * result.
     */
    public final void handleFailure(Account2 result, Exception exception) {
        Handler handler = ApiConnectionManager.getHandler(client);
        Preconditions.checkHandlerThread(handler);
        SignInCoordinator signInCoordinator = this.signInCoordinator;
        if (signInCoordinator != null) {
            signInCoordinator.cancel();
        }
        clearLastResult();
        ApiConnectionManager.getLifecycleTracker(client).reset();
        failWaitingClients(result);

        // A SignInClient error other than 24 marks the manager disabled and posts message 19 after
        // 300 s.
        if ((connection instanceof SignInClient) && (result.getErrorCode() != 24)) {
            ApiConnectionManager.markDisabled(client, true);
            Handler innerHandler = ApiConnectionManager.getHandler(client);
            int msgType = 19;
            long now = 300000L;
            Message msg = ApiConnectionManager.getHandler(client).obtainMessage(msgType);
            innerHandler.sendMessageDelayed(msg, now);
        }

        if (result.getErrorCode() == 4) {
            Status status = ApiConnectionManager.getSignInRequiredStatus();
            failPendingCalls(status);
            return;
        }

        if (pendingCalls.isEmpty()) {
            lastResult = result;
            return;
        }

        if (exception != null) {
            Handler innerHandler2 = ApiConnectionManager.getHandler(client);
            Preconditions.checkHandlerThread(innerHandler2);
            boolean onlyRetry = false;
            failCalls(null, exception, onlyRetry);
            return;
        }

        boolean canRetry = ApiConnectionManager.isSupportedDevice(client);
        if (canRetry) {
            Status status0 = ApiConnectionManager.createFailedStatus(clientKey, result);
            // This first pass fails only calls whose statusCode is 2; the others stay queued for
            // the guard, a resolution or a suspension retry.
            failCalls(status0, null, true);

            if (!pendingCalls.isEmpty()) {
                boolean added = tryAddClient(result);
                if (added) return;

                boolean hasResolvable = client.hasResolvableError(result, requestCode);
                if (hasResolvable) return;

                // For example, with code 18, no guard and no resolution, the manager becomes
                // suspended and posts message 9 after 5 s, and the calls stay queued. A manager
                // that was already suspended takes the same path for any code.
                if (result.getErrorCode() == 18) {
                    suspended = true;
                }
                boolean postTimeout = suspended;

                if (postTimeout) {
                    ApiConnectionManager.getHandler(client).sendMessageDelayed(
                            Message.obtain(ApiConnectionManager.getHandler(client), 9, clientKey),
                            5000L
                    );
                    return;
                }

                Status status1 = ApiConnectionManager.createFailedStatus(clientKey, result);
                failPendingCalls(status1);
                return;
            }

            return;
        }

        Status status = ApiConnectionManager.createFailedStatus(clientKey, result);
        failPendingCalls(status);
    }

    /**
     * Reconnects only when a suspension is active, so the call has no effect once handleConnected
     * has cleared the flag.
     */
    public final void reconnectIfSuspended() {
        Handler handler = ApiConnectionManager.getHandler(client);
        Preconditions.checkHandlerThread(handler);
        if (suspended) {
            connect();
        }
    }
}
