/*
 * Keeps one ApiKey-to-ApiManager registry for the process and funnels almost all work through a
 * Handler on a shared looper. Public methods such as enqueueRegistrationMethod, queueRegistration,
 * scheduleTelemetry and dispatchFailure only post numbered messages, and handleMessage does the
 * work on the looper thread: it creates registrations, enqueues or fails calls, reschedules
 * timeouts and batches telemetry. Calls carry the generation value read when they were queued, and
 * a changed generation makes them fail with the sign-out status. The guard and its granted
 * features are the only state changed under the static lock.
 */
package api.internal;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.collection.ArraySet;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.client.ClientFactory;
import app.client.ConfigHolder;
import app.client.ConnectionManager;
import app.client.FeatureInfo;
import app.client.ItemListParcel;
import app.client.ItemListResolver;
import app.client.ResolvedServiceParcel;
import app.client.ServiceIdCache;
import app.ipc.LooperHandler;
import app.playservices.Account2;
import app.playservices.ExecutorProvider;
import connectionrequest.ResultCallbackHolder;
import dispatch.Dispatch;
import featureflags.PlatformUtils;
import tasks.Task;
import tasks.TaskCompletionSource;

public class ApiConnectionManager implements Handler.Callback {

  /**
   * Created lazily by getInstance under lock. The first caller's application context is kept for
   * the life of the process.
   */
  public static ApiConnectionManager instance;
  public static final Status signOutStatus = new Status(4,
      "Sign-out occurred while this API call was in progress.");
  public static final Status signedOutStatus = new Status(4,
      "The user must be signed in to make this API call.");
  /**
   * Guards singleton creation and the currentGuard and grantedFeatures pair.
   */
  public static final Object lock = new Object();
  public final Context appContext;
  public final Handler handler;
  public final ExecutorProvider apiAvailability;
  public final ServiceIdCache lifecycleTracker;
  /**
   * Delay before each per-key message 12 (client timeout check). It is 10000 ms while the
   * foreground flag is true and 300000 ms otherwise.
   */
  public long reconnectDelayMillis;
  /**
   * Telemetry batch built by message 18 and flushed by message 17 or by a batch mismatch; null
   * when nothing is pending.
   */
  public ItemListParcel pendingTelemetry;
  public ItemListResolver fallbackClient;
  public ExtendedList currentGuard;
  public final Set grantedFeatures;
  /**
   * Keys whose registration reported canConnect when it was obtained; message 10 drops and cancels
   * them.
   */
  public final Set clientsToRemove;
  public final AtomicInteger sequenceGenerator;
  /**
   * Snapshot into each PendingResult at enqueue time; the handler compares it again before running
   * the call.
   */
  public final AtomicInteger generation;
  public boolean disabled;
  public final Map apiManagers;
  public volatile boolean isSupportedDevice;

  public ApiConnectionManager(Context context, Looper looper, ExecutorProvider googleApiAvailability) {
    reconnectDelayMillis = 10000L;
    disabled = false;
    sequenceGenerator = new AtomicInteger(1);
    generation = new AtomicInteger(0);
    // Concurrent map, so getRegistration and the static accessor can read it without the handler
    // while the looper thread inserts and removes.
    apiManagers = new ConcurrentHashMap(5, 0.75F, 1);
    currentGuard = null;
    grantedFeatures = new ArraySet();
    clientsToRemove = new ArraySet();
    isSupportedDevice = true;
    appContext = context;
    handler = new LooperHandler(looper, this);
    apiAvailability = googleApiAvailability;
    lifecycleTracker = new ServiceIdCache(googleApiAvailability);

    // Restricted platforms are flagged unsupported up front; callers read this through the static
    // isSupportedDevice.
    if (PlatformUtils.isRestricted(context)) {
      isSupportedDevice = false;
    }

    // register for foreground changes on the handler thread
    Message initMessage = handler.obtainMessage(6);
    handler.sendMessage(initMessage);
  }

  public static ExtendedList getCurrentGuard(ApiConnectionManager manager) {
    return manager.currentGuard;
  }

  public static Object getLock() {
    return lock;
  }

  public static ExecutorProvider getApiAvailability(ApiConnectionManager manager) {
    return manager.apiAvailability;
  }

  // always disables; the flag argument is ignored
  public static void setDisabled(ApiConnectionManager manager, boolean value) {
    manager.disabled = true;
  }

  public static Status getSignedOutStatus() {
    return signedOutStatus;
  }

  public static Set getGrantedFeatures(ApiConnectionManager manager) {
    return manager.grantedFeatures;
  }

  public static Map getApiManagers(ApiConnectionManager manager) {
    return manager.apiManagers;
  }

  public static boolean isSupportedDevice(ApiConnectionManager manager) {
    return manager.isSupportedDevice;
  }

  public static ServiceIdCache getLifecycleTracker(ApiConnectionManager manager) {
    return manager.lifecycleTracker;
  }

  public static long getReconnectDelayMillis(ApiConnectionManager manager) {
    return manager.reconnectDelayMillis;
  }

  public static Handler getHandler(ApiConnectionManager manager) {
    return manager.handler;
  }

  public static Context getAppContext(ApiConnectionManager manager) {
    return manager.appContext;
  }

  /**
   * Clears only if the given guard is still current, so a stale guard being torn down cannot wipe
   * the features granted to a newer one.
   */
  public final void clearGuardIfCurrent(ExtendedList guard) {
    synchronized (lock) {
      if (currentGuard == guard) {
        currentGuard = null;
        grantedFeatures.clear();
      }

    }
  }

  /**
   * If apiAvailability reports a resolution, nothing is posted. Otherwise message 5 carries index
   * in arg1, and the handler fails the queued calls of the ApiManager whose request code equals
   * it.
   */
  public final void dispatchFailure(Account2 error, int index) {
    if (!hasResolvableError(error, index)) {
      Handler handler = this.handler;
      Message msg = handler.obtainMessage(5, index, 0, error);
      handler.sendMessage(msg);
    }
  }

  /**
   * Looks up by ApiKey, creating and storing a new ApiManager on a miss. A registration that can
   * connect is marked for later removal by message 10. connect() is called on every path,
   * including for an existing registration.
   */
  public final ApiManager getOrCreateRegistration(ResultCallbackHolder api) {
    ApiKey apiKey = api.getApiKey();
    ApiManager registration = (ApiManager) apiManagers.get(apiKey);
    if (registration == null) {
      registration = new ApiManager(this, api);
      apiManagers.put(apiKey, registration);
    }

    if (registration.canConnect()) {
      clientsToRemove.add(apiKey);
    }

    registration.connect();
    return registration;
  }

  /**
   * A minimum version of 0 skips tracking, as does a null tracker. Otherwise the completion
   * listener runs through handler.post, so it executes on the looper thread.
   */
  public final void addResultTracking(TaskCompletionSource taskCompletionSource, int i, ResultCallbackHolder googleApi) {
    if (i != 0) {
      ResultTracker tracker = ResultTracker.create(this, i, googleApi.getApiKey());
      if (tracker != null) {
        Task task = taskCompletionSource.getTask();
        task.addOnCompleteListenerExecutor(handler::post, tracker);
      }
    }
  }

  /**
   * Built on first use from the app context and reused for every later telemetry resolve.
   */
  public final ItemListResolver getConnectionAdapter() {
    if (fallbackClient == null) {
      fallbackClient = ClientFactory.createDefaultClient(appContext);
    }
    return fallbackClient;
  }

  /**
   * Returns false when disabled, or when a config exists and reports not enabled. With no config,
   * only the lifecycleTracker slot decides: -1 or 0 allows the call, and any other value refuses
   * it.
   */
  public final boolean canMakeConnectionlessCalls() {
    if (disabled) {
      return false;
    } else {
      FeatureInfo info = ConfigHolder.getInstance().getConfig();
      if (info != null && !info.isEnabled()) {
        return false;
      } else {
        int i = lifecycleTracker.getSlot(appContext, 203400000);
        return i == -1 || i == 0;
      }
    }
  }

  /**
   * Tracking is attached before the call is posted. Message 4 carries the current generation, so a
   * generation change before the handler runs makes the call fail.
   */
  public final void enqueueRegistrationMethod(ResultCallbackHolder googleApi, int i,
      RegistrationMethod registrationMethod, TaskCompletionSource taskCompletionSource, ResultMapper clientHolder) {
    addResultTracking(taskCompletionSource, registrationMethod.getMinimumVersion(), googleApi);
    RemoteApiMethod remoteApiMethod = new RemoteApiMethod(i, registrationMethod, taskCompletionSource, clientHolder);
    Handler handler = this.handler;
    Message msg = handler.obtainMessage(4, new PendingResult(remoteApiMethod, generation.get(), googleApi));
    handler.sendMessage(msg);
  }

  @Override
  public final boolean handleMessage(Message msg) {
    boolean handled = switch (msg.what) {
      case 1 -> {
        // Stale timeout checks are removed first so keys are not double-scheduled. Each registered
        // key then gets a fresh message 12 at the new delay: 10 s when in foreground, 5 min
        // otherwise.
        reconnectDelayMillis = true == ((Boolean) msg.obj).booleanValue() ? 10000L : 300000L;
        handler.removeMessages(12);
        for (ApiKey apiKey : (Set<ApiKey>) apiManagers.keySet()) {
          handler.sendMessageDelayed(handler.obtainMessage(12, apiKey), reconnectDelayMillis);
        }
        yield true;
      }
      case 2 -> {
        Dispatch.handle(msg.obj);
        throw null;
      }
      case 3 -> {
        // Forces every registration to forget its last result and reconnect.
        for (ApiManager apiManager : (Collection<ApiManager>) apiManagers.values()) {
          apiManager.clearLastResult();
          apiManager.connect();
        }
        yield true;
      }
      case 4, 8, 13 -> {
        // A registration is created on demand if the key is unknown. If it can connect and the
        // generation has moved, for example a call queued at 0 while generation is now 1, the call
        // gets signOutStatus and every queued call on that registration is cancelled. Otherwise
        // the call is queued.
        PendingResult pendingResult = (PendingResult) msg.obj;
        ApiManager registration = (ApiManager) apiManagers.get(pendingResult.status.getApiKey());
        if (registration == null) {
          registration = getOrCreateRegistration(pendingResult.status);
        }

        if (registration.canConnect() &&
            generation.get() != pendingResult.requestId) {
          pendingResult.client.onStatusFailure(signOutStatus);
          registration.cancelAll();
        } else {
          registration.enqueue(pendingResult.client);
        }
        yield true;
      }
      case 5 -> {
        // Finds the registration by linear search for the request code that dispatchFailure put in
        // arg1. The first match wins.
        int arg1 = msg.arg1;
        Account2 result = (Account2) msg.obj;
        ApiManager registration = null;
        for (ApiManager apiManager : (Collection<ApiManager>) apiManagers.values()) {
          if (apiManager.getRequestCode() == arg1) {
            registration = apiManager;
            break;
          }
        }

        if (registration != null) {
          // Error code 13 gets a distinct status quoting the error string. All other codes get the
          // not-available status built from the registration's key.
          if (result.getErrorCode() == 13) {
            Status status = new Status(17,
                "Error resolution was canceled by the user, original error message: " + apiAvailability.getErrorString(result.getErrorCode()) + ": " + result.getErrorMessage());
            ApiManager.runFailure(registration, status);
          } else {
            Status status = createUnavailableApiStatus(ApiManager.getClientKey(registration), result);
            ApiManager.runFailure(registration, status);
          }
        } else {
          // Not finding the index is treated as a programming error and logged with a stack trace
          // rather than thrown.
          Log.wtf("GoogleApiManager",
              "Could not find API instance " + arg1
                  + " while trying to fail enqueued calls.",
              new Exception());
        }
        yield true;
      }
      case 6 -> {
        // Foreground tracking is set up only when the application context is an Application. If
        // checkBackground(true) returns false, the longer 300000 ms delay applies from the start.
        if (appContext.getApplicationContext() instanceof Application) {
          ForegroundTracker.register(
              (Application) appContext.getApplicationContext());
          ForegroundTracker.getInstance().addListener(
              new ConnectionStateListener(this));
          if (!ForegroundTracker.getInstance().checkBackground(true)) {
            reconnectDelayMillis = 300000L;
          }
        }
        yield true;
      }
      case 7 -> {
        // Posted by queueRegistration so that creation and connect happen on the looper thread.
        getOrCreateRegistration(
            (ResultCallbackHolder) msg.obj);
        yield true;
      }
      case 9 -> {
        // Messages 9, 11 and 12 are silently ignored for keys that were removed after the message
        // was posted.
        if (apiManagers.containsKey(msg.obj)) {
          ((ApiManager) apiManagers.get(msg.obj))
              .onResume();
        }
        yield true;
      }
      case 10 -> {
        // Each marked key is removed from the map and its calls cancelled. The set is cleared only
        // after the loop, so it is not changed during iteration.
        for (ApiKey apiKey : (Set<ApiKey>) clientsToRemove) {
          ApiManager registration = (ApiManager) apiManagers.remove(apiKey);
          if (registration != null) {
            registration.cancelAll();
          }
        }

        clientsToRemove.clear();
        yield true;
      }
      case 11 -> {
        if (apiManagers.containsKey(msg.obj)) {
          ((ApiManager) apiManagers.get(msg.obj)).onResumeTimeout();
        }
        yield true;
      }
      case 12 -> {
        if (apiManagers.containsKey(msg.obj)) {
          ((ApiManager) apiManagers.get(msg.obj)).checkClientTimeout();
        }
        yield true;
      }
      case 14 -> {
        Dispatch.handle(msg.obj);
        throw null;
      }
      case 15 -> {
        XmlReader request = (XmlReader) msg.obj;
        // The key read from the XmlReader selects the registration; unknown keys are ignored.
        if (apiManagers.containsKey(XmlReader.getApiKey(request))) {
          ApiManager registration = (ApiManager) apiManagers.get(XmlReader.getApiKey(request));
          ApiManager.retryIfPending(registration, request);
        }
        yield true;
      }
      case 16 -> {
        XmlReader request = (XmlReader) msg.obj;
        if (apiManagers.containsKey(XmlReader.getApiKey(request))) {
          ApiManager registration = (ApiManager) apiManagers.get(XmlReader.getApiKey(request));
          ApiManager.cancelFeatureRequests(registration, request);
        }
        yield true;
      }
      case 17 -> {
        sendPendingTelemetry();
        yield true;
      }
      case 18 -> {
        FeatureRecord record = (FeatureRecord) msg.obj;
        // A timestamp of 0 bypasses batching and resolves a one-item parcel immediately.
        if (record.timestampMillis == 0L) {
          ItemListParcel itemListParcel = new ItemListParcel(
              record.minVersion, Arrays.asList(record.feature));
          getConnectionAdapter().resolve(itemListParcel);
        } else {
          if (pendingTelemetry != null) {
            List<ResolvedServiceParcel> pendingTelemetryItems = pendingTelemetry.getItems();
            int pendingTelemetryResultCode = pendingTelemetry.getResultCode();
            // An existing batch is flushed early when its result code differs from the record's
            // minVersion or it already holds flags items. Example: a batch with code 5 and 3
            // items, given a record with minVersion 5 and flags 3, flushes because 3 >= 3.
            // Otherwise the feature joins the batch.
            if (pendingTelemetryResultCode != record.minVersion
                || (pendingTelemetryItems != null
                && pendingTelemetryItems.size() >= record.flags)) {
              handler.removeMessages(17);
              sendPendingTelemetry();
            } else {
              pendingTelemetry.addItem(record.feature);
            }
          }

          // Reached with no batch, or right after a flush. It starts a new batch with this feature
          // and schedules message 17 after timestampMillis, which acts as the batching delay.
          if (pendingTelemetry == null) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(record.feature);
            pendingTelemetry = new ItemListParcel(record.minVersion, arrayList);
            handler.sendMessageDelayed(handler.obtainMessage(17),
                record.timestampMillis);
          }
        }

        yield true;
      }
      case 19 -> {
        disabled = false;
        yield true;
      }
      default -> {
        // Returning false lets the Handler's own handleMessage also see the unknown message.
        Log.w("GoogleApiManager", "Unknown message id: " + msg.what);
        yield false;
      }
    };
    return handled;
  }

  /**
   * Locking makes concurrent first calls share one instance. The looper comes from
   * ConnectionManager's handler thread, so all messages run there.
   */
  public static ApiConnectionManager getInstance(Context context) {
    synchronized (lock) {
      if (instance == null) {
        Looper looper = ConnectionManager.getHandlerThread().getLooper();
        instance = new ApiConnectionManager(context.getApplicationContext(), looper,
            ExecutorProvider.getInstance());
      }

      return instance;
    }
  }

  /**
   * Only posts message 18; all batching decisions happen on the looper thread.
   */
  public final void scheduleTelemetry(ResolvedServiceParcel feature, int i, long j, int k) {
    Handler handler = this.handler;
    Message msg = handler.obtainMessage(18, new FeatureRecord(feature, i, j, k));
    handler.sendMessage(msg);
  }

  /**
   * Switching to a different guard discards the previous features before adding the new ones.
   * Calling again with the same guard accumulates, so two calls with features {A} then {B} leave
   * {A, B}.
   */
  public final void setGuard(ExtendedList clientSettings) {
    synchronized (lock) {
      if (currentGuard != clientSettings) {
        currentGuard = clientSettings;
        grantedFeatures.clear();
      }

      grantedFeatures.addAll(clientSettings.getFeatures());
    }
  }

  public final boolean hasResolvableError(Account2 errors, int i) {
    return apiAvailability.hasResolution(appContext, errors, i);
  }

  public final void scheduleRefresh() {
    Handler handler = this.handler;
    Message msg = handler.obtainMessage(3);
    handler.sendMessage(msg);
  }

  /**
   * Starts at 1, and each call returns a distinct, increasing value until the int wraps.
   */
  public final int nextSequenceNumber() {
    return sequenceGenerator.getAndIncrement();
  }

  public final ApiManager getRegistration(ApiKey apiKey) {
    return (ApiManager) apiManagers.get(apiKey);
  }

  public static Status createUnavailableApiStatus(ApiKey apiKey, Account2 error) {
    return new Status(error,
        "API: " + apiKey.getApiName() + " is not available on this device. Connection failed with: " + error);
  }

  /**
   * Builds the same status as createUnavailableApiStatus.
   */
  public static Status createFailedStatus(ApiKey apiKey, Account2 error) {
    return createUnavailableApiStatus(apiKey, error);
  }

  public final void sendPendingTelemetry() {
    if (pendingTelemetry != null) {
      // A batch is sent if its result code is positive or connectionless calls are allowed.
      // Otherwise it is dropped, because the field is cleared in both cases.
      if (pendingTelemetry.getResultCode() > 0 || canMakeConnectionlessCalls()) {
        getConnectionAdapter().resolve(pendingTelemetry);
      }
      pendingTelemetry = null;
    }
  }

  /**
   * Defers registration to message 7 so the map is only written on the looper thread.
   */
  public final void queueRegistration(ResultCallbackHolder googleApi) {
    Handler handler2 = handler;
    Message msg = handler2.obtainMessage(7, googleApi);
    handler2.sendMessage(msg);
  }

}
