/*
 * Runnable that passes the stored AuthResult to its ListenerOwner through ListenerOwner.dispatch,
 * deferring delivery until something runs it.
 */
package api.internal;

import app.signin.AuthResult;

public final class ListenerDispatchTask implements Runnable {
  public final ListenerOwner owner;
  public final AuthResult callback;

  public ListenerDispatchTask(ListenerOwner owner, AuthResult authStateListener) {
    this.owner = owner;
    this.callback = authStateListener;
  }

  @Override
  public final void run() {
    ListenerOwner.dispatch(owner,
        callback);
  }
}
