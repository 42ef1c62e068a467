package api.internal;

import connectionrequest.ApiException2;

/**
 * Base for exceptions raised by connectionless clients; the given message is ignored
 * and a fixed one is stored.
 */
public abstract class ConnectionlessApiException extends ApiException2 {

  public final String errorMessage;

  public ConnectionlessApiException(String errorMessage) {

    // This text is the same for every subclass; only subclass fields tell calls apart.
    this.errorMessage = "Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.";
  }

}
