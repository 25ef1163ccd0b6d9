package app.core;

/**
 * Where the account is in signing in or out; broadcast by name with APP_STATE_CHANGED.
 */
public enum SignInState {
    SIGNED_OUT,
    SIGNING_IN,
    SIGNED_IN,
    SIGNING_OUT
}
