/*
 * Immutable value that pairs a client and a request id with the holder for its result callback.
 */
package api.internal;

import api.ResultCallbackHolder;

public final class PendingResult {
   public final RemoteExceptionMapper client;
   public final int requestId;
   public final ResultCallbackHolder status;

   public PendingResult(RemoteExceptionMapper client, int requestId, ResultCallbackHolder status) {
      this.client = client;
      this.requestId = requestId;
      this.status = status;
   }
}
