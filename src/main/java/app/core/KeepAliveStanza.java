package app.core;

import org.jivesoftware.smackx.ping.packet.Ping;

/**
 * The stanza sent to keep the XMPP session alive: a ping the server answers.
 */
final class KeepAliveStanza extends Ping {
}
