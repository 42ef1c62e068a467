/*
 * Turns a Status into an exception: StatusResultException when status.return__4() is true,
 * otherwise a plain ApiException.
 */
package app.client;

import com.google.android.gms.common.api.Status;

import app.api.ApiException;
import app.api.StatusResultException;

public abstract class StatusResults {
  public static ApiException fromStatus(Status status) {
    if (status.return__4()) {
      return new StatusResultException(status);
    } else {
      return new ApiException(status);
    }
  }
}
