/*
 * Callbacks receiving either a ClientResult with a set, or an Account2 connection result.
 */
package api.internal;

import app.client.ClientResult;
import app.playservices.Account2;

import java.util.Set;

public interface ClientCallbacks2 {
  void onResult(ClientResult apiClientResult, Set set);

  void onStatus(Account2 connectionResult);
}
