/*
 * Empty base class, extended here by Contact, Conversation, Label, Message3, OutgoingMessage,
 * Presence2 and Receipt.
 */
package app.core;

public class Model {
}
