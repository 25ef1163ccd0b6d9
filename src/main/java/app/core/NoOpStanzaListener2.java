/*
 * Shared Smack packet listener that receives each stanza and ignores it, so registering it leaves
 * packets untouched.
 */
package app.core;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Stanza;

public final class NoOpStanzaListener2 implements PacketListener {
    public static final NoOpStanzaListener2 instance = new NoOpStanzaListener2();
    @Override
    public final void processStanza(Stanza packet) {}
}
