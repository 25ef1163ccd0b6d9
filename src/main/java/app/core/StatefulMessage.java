/*
 * A Message2 that also carries a DeliveryState, read and set through this contract.
 */
package app.core;

public interface StatefulMessage extends Message2 {
    DeliveryState getState();

    void setState(DeliveryState state);
}
