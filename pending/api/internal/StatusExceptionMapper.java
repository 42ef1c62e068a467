/*
 * Turns a Status into an exception by delegating to StatusResults.fromStatus.
 */
package api.internal;

import app.client.StatusResults;

import com.google.android.gms.common.api.Status;

public class StatusExceptionMapper implements StatusToException {

	@Override
	public final Exception toException(Status status) {
		return StatusResults.fromStatus(status);
	}
}
