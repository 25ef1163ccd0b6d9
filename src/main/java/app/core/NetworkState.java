package app.core;

/**
 * Whether the device has a network the XMPP connection can use.
 */
public enum NetworkState {
    CONNECTED,
    DISCONNECTED
}
