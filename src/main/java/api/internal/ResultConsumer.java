package api.internal;

/**
 * Executes a call with a client and its completion source.
 */
public interface ResultConsumer {

  /**
   * RegistrationMethodImpl passes the client first, then its TaskCompletionSource.
   */
  void accept(Object apiClient, Object listener);

}
