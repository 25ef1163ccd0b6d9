/*
 * Smack stanza listener whose processStanza does nothing; it holds no state, so one shared
 * INSTANCE serves every use.
 */
package app.core;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Stanza;

public final class NoOpStanzaListener implements PacketListener {
	public static final NoOpStanzaListener INSTANCE = new NoOpStanzaListener();

	@Override
	public final void processStanza(Stanza stanza) {

	}
}
