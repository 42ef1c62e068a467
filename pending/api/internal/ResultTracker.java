/*
 * Tracks one API call for telemetry. create decides whether tracking applies and, if timing is
 * wanted, captures wall-clock and elapsed start times. The returned tracker is attached as a
 * completion listener, and onComplete turns the task outcome into a ResolvedServiceParcel and
 * passes it to manager.scheduleTelemetry. Both paths apply the same gates, manager support, config
 * enablement and findRequest's id and attempt checks. A tracker that create returns has already
 * counted one attempt on the registration.
 */
package api.internal;

import android.os.SystemClock;

import com.google.android.gms.common.api.Status;

import api.ApiException;
import app.client.ConfigHolder;
import app.client.ConnectionParams;
import app.client.FeatureInfo;
import app.client.ResolvedServiceParcel;
import app.client.ServiceClient;
import app.playservices.Account2;
import tasks.OnCompleteListener;
import tasks.Task;
import util.ArrayUtils;

public final class ResultTracker implements OnCompleteListener {
   public final ApiConnectionManager manager;
   public final int clientId;
   public final RegistrationKey listener;
   /**
    * A zero here means timing was not captured, and onComplete reads it that way.
    */
   public final long startTimeMillis;
   public final long startElapsedMillis;

   public ResultTracker(ApiConnectionManager manager, int clientId, RegistrationKey listener, long startTimeMillis, long startElapsedMillis, String firstExtra, String secondExtra) {
      this.manager = manager;
      this.clientId = clientId;
      this.listener = listener;
      this.startTimeMillis = startTimeMillis;
      this.startElapsedMillis = startElapsedMillis;
   }

   public static ResultTracker create(ApiConnectionManager manager, int clientId, RegistrationKey listener) {
      // Returning null means no tracker: the call simply goes unreported.
      if (!manager.canMakeConnectionlessCalls()) {
         return null;
      } else {
         FeatureInfo config = ConfigHolder.getInstance().getConfig();
         boolean recordTiming;
         if (config != null) {
            if (!config.isEnabled()) {
               return null;
            }

            recordTiming = config.isSupported();
            ApiManager registration = manager.getRegistration(listener);
            if (registration != null) {
               if (!(registration.getConnection() instanceof ServiceClient)) {
                  return null;
               }

               ServiceClient client = (ServiceClient)registration.getConnection();
               // Connection params are consulted only when the client has connection info and is
               // not connecting. In that case, this tracker uses up one attempt, and the params'
               // active flag replaces the config's timing choice.
               if (client.hasConnectionInfo() && !client.isConnecting()) {
                  ConnectionParams params = findRequest(registration, client, clientId);
                  if (params == null) {
                     return null;
                  }

                  registration.incrementAttempts();
                  recordTiming = params.isActive();
               }
            }
         } else {
            // With no config at all, timing is recorded by default.
            recordTiming = true;
         }

         long value;
         // Both clocks are read only when timing is on, so a disabled tracker carries zeros in
         // both start fields.
         if (recordTiming) {
            value = System.currentTimeMillis();
         } else {
            value = 0L;
         }

         long startTime = value;
         if (recordTiming) {
            value = SystemClock.elapsedRealtime();
         } else {
            value = 0L;
         }

         long startElapsed = value;
         return new ResultTracker(manager, clientId, listener, startTime, startElapsed, null, null);
      }
   }

   // Returns the connection parameters only if this id is allowed and the attempt limit is not yet reached.
   public static ConnectionParams findRequest(ApiManager registration, ServiceClient client, int id) {
      ConnectionParams params = client.getConnectionData();
      if (params == null) {
         return null;
      } else if (!params.isEnabled()) {
         return null;
      } else {
         // A non-null primary id list works as an allow list; otherwise the extra list, if
         // present, works as a block list. For example, primary {3,7} with id 5 gives null, and no
         // primary list with extra {5} and id 5 also gives null.
         int[] ids = params.getData();
         if (ids == null) {
            ids = params.getExtraIds();
            if (ids != null && ArrayUtils.contains(ids, id)) {
               return null;
            }
         } else if (!ArrayUtils.contains(ids, id)) {
            return null;
         }

         // Priority is the attempt ceiling: with priority 2, counts 0 and 1 pass and count 2 gives
         // null.
         return registration.getAttemptCount() >= params.getPriority() ? null : params;
      }
   }

   @Override
   public final void onComplete(Task task) {
      // These are the same gates as in create, evaluated again at completion; any failure drops
      // the report silently.
      if (!this.manager.canMakeConnectionlessCalls()) {
         return;
      }

      FeatureInfo config = ConfigHolder.getInstance().getConfig();
      if (config != null && !config.isEnabled()) {
         return;
      }

      ApiManager registration = this.manager.getRegistration(this.listener);
      if (registration != null && registration.getConnection() instanceof ServiceClient) {
         ServiceClient client = (ServiceClient)registration.getConnection();
         boolean canRecord = true;
         boolean recordTiming;
         if (this.startTimeMillis > 0L) {
            recordTiming = true;
         } else {
            recordTiming = false;
         }

         int clientVersion = client.getClientVersion();
         int statusCode = 100;
         int version;
         int count;
         int timeout;
         // Config supplies version, count and timeout; without config the defaults are version 0,
         // timeout 100 and count 5000.
         if (config != null) {
            recordTiming &= config.isSupported();
            count = config.getCount();
            timeout = config.getTimeout();
            version = config.getVersion();
            if (client.hasConnectionInfo() && !client.isConnecting()) {
               ConnectionParams params = findRequest(registration, client, this.clientId);
               if (params == null) {
                  return;
               }

               // canRecord is always true, so timing survives only when the params are active and
               // a start time was captured.
               if (params.isActive() && this.startTimeMillis > 0L) {
                  recordTiming = canRecord;
               } else {
                  recordTiming = false;
               }

               // Live connection params override the config timeout with their priority value.
               timeout = params.getPriority();
            }
         } else {
            version = 0;
            timeout = 100;
            count = 5000;
         }

         ApiConnectionManager target = this.manager;
         int resultCode;
         // Success gives statusCode 0 and resultCode 0. A cancel keeps statusCode 100, an
         // ApiException uses its status's code, and any other failure gives 101. resultCode is -1
         // unless the call succeeded or the status carries an object with an id.
         if (task.isSuccessful()) {
            statusCode = 0;
            resultCode = 0;
         } else if (task.isCanceled()) {
            resultCode = -1;
         } else {
            Exception exception = task.getException();
            if (exception instanceof ApiException) {
               Status status = ((ApiException)exception).getStatus();
               statusCode = status.abstract__4();
               Account2 result = status.instanceof__5();
               if (result != null) {
                  resultCode = result.getId();
               } else {
                  resultCode = -1;
               }
            } else {
               statusCode = 101;
               resultCode = -1;
            }
         }

         int elapsed;
         long startTime;
         long endTime;
         // Duration comes from the monotonic elapsedRealtime clock, narrowed to int. Without
         // timing, both timestamps are 0 and the duration is -1.
         if (recordTiming) {
            startTime = this.startTimeMillis;
            endTime = System.currentTimeMillis();
            elapsed = (int)(SystemClock.elapsedRealtime() - this.startElapsedMillis);
         } else {
            startTime = 0L;
            endTime = 0L;
            elapsed = -1;
         }

         int id = this.clientId;
         target.scheduleTelemetry(new ResolvedServiceParcel(id, statusCode, resultCode, startTime, endTime, null, null, clientVersion, elapsed), version, count, timeout);
      }
   }
}
