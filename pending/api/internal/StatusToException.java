/*
 * Strategy for turning a failure Status into an Exception to report.
 */
package api.internal;

import com.google.android.gms.common.api.Status;

public interface StatusToException {
	public Exception toException(Status status);
}
