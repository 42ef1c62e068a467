/*
 * Client builder that never returns a client: buildClient hands the options to Checks.checkObject,
 * reads SignInClient.CLIENT_VERSION into a local, then throws.
 */
package app.clientlink;

import android.content.Context;
import android.os.Looper;

import app.api.ApiClient;
import app.api.ClientApi;
import app.client.ClientSettings;
import app.signin.SignInClient;
import app.util.Checks;

public final class UnsupportedConnectionFactory extends ClientApi.Builder
{
    @Override
    public final ClientApi.Client buildClient(
            Context context,
            Looper looper,
            ClientSettings clientSettings,
            Object apiOptions,
            ApiClient.ConnectionCallbacks connectionCallbacks,
            ApiClient.FailureListener connectionFail )
    {
        // This builder is not supported and always fails.
        Checks.checkObject(apiOptions);
        int version = SignInClient.CLIENT_VERSION;
        // Throwing a null reference makes Java raise a NullPointerException, which callers receive
        // instead of a client.
        throw null;
    }
}
