/*
 * Base for service clients that act for an account. The constructors chain down to ServiceClient,
 * wrapping the callbacks in CallbackAdapter and CallbackForwarder, and then cache the account and
 * scope set taken from ClientSettings. The scope set is fixed once, at construction, by
 * expandScopes. Subclasses can substitute implied scopes through getImpliedScopes, but any scope
 * the settings did not include is rejected.
 */
package app.client;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import api.internal.ClientCallbacks;
import api.internal.ResponseCallbacks;
import app.api.ApiException2;
import app.api.ApiSpec;
import app.playservices.ExecutorProvider;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executor;

public abstract class AuthClient extends ServiceClient implements ApiSpec.ConnectionCallbacks {
  public final Account account;
  public final Set scopes;
  public final ClientSettings settings;
  
  public AuthClient(Context context, Looper looper, int n, ClientSettings settings, ApiException2.CallbackOption callbackOption, ApiException2.ListenerOption listenerOption) {
    // The option objects are cast to the callback interfaces, so passing ones that do not
    // implement them fails with ClassCastException.
    this(context, looper, n, settings, (ClientCallbacks)callbackOption, (ResponseCallbacks)listenerOption);
  }
  
  public AuthClient(Context context, Looper looper, int n, ClientSettings settings,
      ClientCallbacks clientCallbacks, ResponseCallbacks responseCallbacks) {
    // Fills in the shared ConnectionManager and default executor, and sends both callbacks through
    // Preconditions.checkNotNull before they reach the wrapping constructor.
    this(
            context,
            looper,
            ConnectionManager.getInstance(context),
            ExecutorProvider.getDefaultExecutor(),
            n,
            settings,
            Preconditions.checkNotNull(clientCallbacks),
            Preconditions.checkNotNull(responseCallbacks)
    );
  }
  
  public AuthClient(Context context, Looper looper, ConnectionManager connectionManager, ExecutorProvider executorProvider, int n, ClientSettings settings,
      ClientCallbacks clientCallbacks, ResponseCallbacks responseCallbacks) {
    super(
		    context,
		    looper,
            connectionManager,
            executorProvider,
            n,
            clientCallbacks == null ? null : new CallbackAdapter(clientCallbacks),
            responseCallbacks == null ? null : new CallbackForwarder(responseCallbacks),
            settings.getRootPackage()
    );
    this.settings = settings;
    this.account = settings.getAccount();
    // This runs inside the AuthClient constructor, so a subclass override of getImpliedScopes runs
    // before that subclass's own fields are initialized.
    this.scopes = expandScopes(settings.getAllScopes());
  }
  
  @Override
  public final Set getScopes() {
    return this.scopes;
  }
  
  @Override
  public final Executor getExecutor() {
    return null;
  }
  
  @Override
  public Set getApiScopes() {
    // Scopes are reported only when usesAccount() is true; otherwise an empty immutable set is
    // returned.
    return usesAccount()
            ? this.scopes : Collections.emptySet();
  }
  
  @Override
  public final Account getAccount() {
    return this.account;
  }
  
  public final Set expandScopes(Set input1) {
    Set impl = getImpliedScopes(input1);
    Iterator iterator = impl.iterator();
    // Each implied scope must already be in the input: for input {A} and implied {A, B}, B
    // triggers the exception.
    while (iterator.hasNext()) {
      if (!input1.contains((Scope)iterator.next()))
        throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
    }
    return impl;
  }
  
  public Set getImpliedScopes(Set input1) {
    // The default keeps the scopes unchanged, so expandScopes returns the settings' full scope
    // set.
    return input1;
  }
}
