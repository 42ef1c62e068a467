package app.signin;

import android.os.IInterface;

/**
 * Callbacks for sign in.
 */
public interface SignInCallbacks extends IInterface {
    /**
     * Called on auth result.
     */
    void onAuthResult(AuthResult result);
}
