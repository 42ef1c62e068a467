/*
 * Describes one call to run against a client: the Features it needs, whether a connection is
 * required, and a minimum version that ApiConnectionManager uses to decide whether to track the
 * result. Subclasses implement execute. The Builder collects a ResultConsumer and settings, then
 * produces a RegistrationMethodImpl that forwards execute to that consumer.
 */
package api.internal;

import app.client.Preconditions;
import app.playservices.Feature;
import connectionrequest.ApiDefinition;
import tasks.TaskCompletionSource;

public abstract class RegistrationMethod {
  public final Feature[] requiredFeatures;
  public final boolean connectionRequired;
  public final int minimumVersion;

  public RegistrationMethod(Feature[] features, boolean isConnectionRequired, int i) {
    this.requiredFeatures = features;
    // A connection is required only when features are also given; null features with true still
    // yields false.
    this.connectionRequired = features != null && isConnectionRequired;
    this.minimumVersion = i;
  }

  public static Builder builder() {
    return new Builder(null);
  }

  public abstract void execute(
      ApiDefinition.Client client, TaskCompletionSource taskCompletionSource);

  public final int getMinimumVersion() {
    return this.minimumVersion;
  }

  public boolean isConnectionRequired() {
    return this.connectionRequired;
  }

  public final Feature[] getRequiredFeatures() {
    return this.requiredFeatures;
  }

  public static class Builder {
    public ResultConsumer executor;
    public Feature[] features;
    /**
     * Defaults used when the setters are not called: connection required and version 0.
     */
    public boolean connectionRequired = true;
    public int version = 0;

    public Builder(BaseRecord record) {
    }

    public Builder setFeatures(Feature... features) {
      this.features = features;
      return this;
    }

    public Builder setConnectionRequired(boolean isConnectionRequired) {
      this.connectionRequired = isConnectionRequired;
      return this;
    }

    public Builder setExecutor(ResultConsumer executor) {
      this.executor = executor;
      return this;
    }

    /**
     * Fails through checkArgument when no executor was set. Version has no setter, so it passes
     * whatever the public field holds.
     */
    public RegistrationMethod build() {
      Preconditions.checkArgument(this.executor != null,
          "execute parameter required");
      return new RegistrationMethodImpl(this,
          this.features, this.connectionRequired, this.version);
    }

    public static ResultConsumer getExecutor(Builder builder) {
      return builder.executor;
    }

  }

}
