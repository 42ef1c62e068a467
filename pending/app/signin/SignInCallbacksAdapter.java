package app.signin;

/**
 * Base class for {@link SignInCallbacks} implementations.
 */
public abstract class SignInCallbacksAdapter extends SignInCallbacksStub {
}
