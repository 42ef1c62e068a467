/*
 * Supplies the client for a connection: buildClient takes the generic options, casts them to
 * LoadOptions, and returns a new SignInClient built from the caller's context, looper, settings
 * and callbacks.
 */
package app.clientlink;

import android.content.Context;
import android.os.Looper;

import app.api.ApiClient;
import app.api.ClientApi;
import app.client.ClientSettings;
import app.signin.SignInClient;

public final class ConnectionFactory extends ClientApi.Builder
{
    @Override
    public final ClientApi.Client buildClient(
        Context cntx,
        Looper looper,
        ClientSettings settings,
        Object apiOptions,
        ApiClient.ConnectionCallbacks callback,
        ApiClient.FailureListener listener
    ) {
        // Non-null options of any other type throw ClassCastException here.
        LoadOptions options = (LoadOptions) apiOptions;
        return new SignInClient(cntx, looper, true, settings, SignInClient.optionsFor(settings), callback, listener);
    }
}
