package app.core;

/**
 * Why a sign-in failed; broadcast by name with the app state.
 */
public enum AuthFailure {
    INVALID_PASSWORD,
    NOT_PROVISIONED
}
