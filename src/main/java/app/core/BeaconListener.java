/*
 * Callbacks for connection changes, incoming messages, errors and results of a beacon client.
 */
package app.core;

public interface BeaconListener {
    void onConnected();

    void onDisconnected();

    void onMessage(String message);

    void onError(BeaconError error);

    void onResult(BeaconMessage result);
}
