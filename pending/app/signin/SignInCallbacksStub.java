/*
 * Decodes incoming transactions for the sign-in callback interface by transaction code. Codes 3,
 * 4, 6, 7, 8 and 9 each have their arguments read and ensureAtEnd called, but only code 8 reaches
 * a subclass, through onAuthResult. Any other code returns false and writes no reply.
 */
package app.signin;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import app.ipc.ParcelHelper;
import app.ipc.ServiceStub;
import app.playservices.Account2;

public abstract class SignInCallbacksStub extends ServiceStub implements SignInCallbacks {

    public SignInCallbacksStub() {
        // The descriptor must equal the one the remote caller uses for this interface.
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int id, Parcel data, Parcel reply, int flags) {
        switch (id) {
            default:
                return false;
            case 3: {
                // Reads follow the sender's write order, Account2 before ActivityResult; swapping
                // them would decode the wrong bytes.
                Account2 account = (Account2) ParcelHelper.readParcelable(data, Account2.CREATOR);
                ActivityResult activityResult = (ActivityResult) ParcelHelper.readParcelable(data,
                        ActivityResult.CREATOR);
                ParcelHelper.ensureAtEnd(data);
                break;
            }
            case 4: {
                Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                ParcelHelper.ensureAtEnd(data);
                break;
            }
            case 6: {
                Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                ParcelHelper.ensureAtEnd(data);
                break;
            }
            case 7: {
                Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                GoogleSignInAccount signInAccount = (GoogleSignInAccount) ParcelHelper
                        .readParcelable(data, GoogleSignInAccount.CREATOR);
                ParcelHelper.ensureAtEnd(data);
                break;
            }
            case 9: {
                AccountScopes scopes = (AccountScopes) ParcelHelper.readParcelable(data, AccountScopes.CREATOR);
                ParcelHelper.ensureAtEnd(data);
                break;
            }
            case 8: {
                AuthResult result = (AuthResult) ParcelHelper.readParcelable(data, AuthResult.CREATOR);
                ParcelHelper.ensureAtEnd(data);
                // The result is fully parsed and ensureAtEnd is called before the callback runs.
                onAuthResult(result);
                break;
            }
        }

        // Every handled code answers with a no-exception reply, which the caller reads before any
        // result.
        reply.writeNoException();
        return true;
    }
}
