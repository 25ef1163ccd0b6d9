/*
 * Four login phases; authStatusText turns each into a status string.
 */
package app.core;

public enum AuthState {
	AUTHENTICATING,
	AUTHENTICATED,
	DEAUTHENTICATING,
	UNAUTHENTICATED,
}
