/*
 * Concrete RegistrationMethod that keeps its Builder and, on execute, passes the client and
 * completion source to the Builder's ResultConsumer. The consumer is read at each call, so a later
 * setExecutor on that Builder changes what runs.
 */
package api.internal;

import app.playservices.Feature;
import connectionrequest.ApiDefinition;
import tasks.TaskCompletionSource;

public final class RegistrationMethodImpl extends RegistrationMethod {
  public final RegistrationMethod.Builder builder;

  public RegistrationMethodImpl(Builder builder,
      Feature[] clientFeatureArr, boolean connectionRequired, int i) {
    super(clientFeatureArr, connectionRequired, i);
    this.builder = builder;
  }

  @Override
  public final void execute(ApiDefinition.Client client, TaskCompletionSource taskCompletionSource) {
    RegistrationMethod.Builder.getExecutor(this.builder).accept(client, taskCompletionSource);
  }
}
