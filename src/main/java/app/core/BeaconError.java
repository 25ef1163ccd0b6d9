/*
 * Failure kinds that a beacon client reports through its callback's onError method.
 */
package app.core;

public enum BeaconError {
    BEACON_NOT_INSTALLED,
    BEACON_NOT_REACHABLE,
    BEACON_REMOTE_UNREACHABLE,
    BEACON_CLIENT_LIMIT_EXCEEDED,
    BEACON_UNKNOWN_ERROR
}
