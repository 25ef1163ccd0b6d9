package app.core;

/**
 * The work still waiting on a parcel handle; its holder only creates it.
 */
public final class PendingQueue {
}
