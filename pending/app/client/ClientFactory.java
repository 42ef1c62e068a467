/*
 * Static entry points that create a ClientImpl, either for a given ApiKey or for
 * ApiKey.DEFAULT_KEY.
 */
package app.client;

import android.content.Context;

import app.impl.ClientImpl;

public abstract class ClientFactory {
  public static ItemListResolver createClient(Context context, ApiKey apiKey) {
    return new ClientImpl(context, apiKey);
  }
  
  public static ItemListResolver createDefaultClient(Context context) {
    return createClient(context, ApiKey.DEFAULT_KEY);
  }
}
