/*
 * Result codes for setting an external username, one constant per outcome.
 */
package app.core;

public enum ExternalUsernameResult {
    OK,
    NO_CONNECTION,
    EXTERNAL_USERNAME_EMPTY,
    EXTERNAL_USERNAME_TOO_LONG,
    EXTERNAL_USERNAME_INVALID_CHARACTER,
    FORBIDDEN,
    EXTERNAL_USERNAME_EXIST,
    UNKNOWN
}
