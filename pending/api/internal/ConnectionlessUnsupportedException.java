package api.internal;

import connectionrequest.ResultCallbackHolder;

/**
 * Thrown when a connectionless client calls a method it does not support.
 */
public final class ConnectionlessUnsupportedException extends ConnectionlessApiException {

  public final ResultCallbackHolder request;

  /**
   * Keeps the API whose client made the unsupported call. The message passed up is fixed.
   */
  public ConnectionlessUnsupportedException(ResultCallbackHolder googleApi) {
    super("Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.");
    this.request = googleApi;
  }
}
