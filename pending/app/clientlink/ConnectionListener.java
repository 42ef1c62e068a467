/*
 * Client type that also receives a close notice and SignInCallbacks messages.
 */
package app.clientlink;

import app.api.ClientApi;
import app.signin.SignInCallbacks;

public interface ConnectionListener extends ClientApi.Client
{
    void onClosed();

    void onMessage(SignInCallbacks clientLink);
}
