package app.core;

/**
 * An event from the XMPP connection for the message manager, which handles events in arrival
 * order and queues them while it is not ready.
 */
public interface XmppEvent {
}
