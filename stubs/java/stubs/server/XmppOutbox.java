/*
 * Part of the stand-in for the app's own server (see AccountServer): what it tells its users over
 * XMPP. Each stanza is written as one XML file into DATA/xmpp-outbox, which the XMPP server's
 * stand-in module (stubs/prosody/mod_tbs_outbox.lua) sends on: a message to the user, an iq to each
 * of the user's online resources.
 */
package stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicLong;

final class XmppOutbox {
    private static final AtomicLong SEQUENCE = new AtomicLong();
    private final File dir;

    XmppOutbox(File dataDir) {
        this.dir = new File(dataDir, "xmpp-outbox");
    }

    /** Queues one stanza; files are named so that they are sent in the order written. */
    void send(String stanza) throws IOException {
        dir.mkdirs();
        String name = String.format("%015d-%06d", System.currentTimeMillis(), SEQUENCE.incrementAndGet() % 1_000_000);
        File tmp = new File(dir, name + ".tmp");
        Files.write(tmp.toPath(), stanza.getBytes(StandardCharsets.UTF_8));
        Files.move(tmp.toPath(), new File(dir, name + ".xml").toPath(), StandardCopyOption.ATOMIC_MOVE);
    }

    /** XML text with its special characters escaped. */
    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
