/*
 * RemoteExceptionMapper subtype that adds per-ApiManager checks for support and for the Features
 * required.
 */
package api.internal;

import app.playservices.Feature;

public abstract class ApiAdapter extends RemoteExceptionMapper {
  public ApiAdapter(int status) {
    super(status);
  }

  public abstract boolean isSupported(ApiManager apiManager);

  public abstract Feature[] getFeatures(ApiManager apiManager);
}
