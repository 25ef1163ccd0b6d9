/*
 * Stand-in for the app's own server (with AccountServer): the files the XMPP server stand-in
 * (Debian's prosody, stubs/prosody) reads from the server's data folder. xmpp.crt and xmpp.key are
 * prosody's TLS certificate chain and key, signed by the CA the app trusts; xmpp-tokens/<user>
 * holds the secret a signed-in user presents with the TBS-SSO-AUTH mechanism.
 */
package stubs.server;

import org.spongycastle.openssl.jcajce.JcaPEMWriter;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Locale;

public final class XmppFiles {
    private XmppFiles() {
    }

    /** Writes DATA_DIR/xmpp.key and DATA_DIR/xmpp.crt (the chain, leaf first) as PEM. */
    public static void writeCertificate(File dataDir, PrivateKey key, X509Certificate... chain) throws IOException {
        Files.write(new File(dataDir, "xmpp.key").toPath(), pem(key));
        StringWriter out = new StringWriter();
        try (JcaPEMWriter w = new JcaPEMWriter(out)) {
            for (X509Certificate c : chain) {
                w.writeObject(c);
            }
        }
        Files.write(new File(dataDir, "xmpp.crt").toPath(), out.toString().getBytes(StandardCharsets.US_ASCII));
    }

    /** Makes the user known to the XMPP server with this secret (the name is stored lower case). */
    public static void writeToken(File dataDir, String username, String secret) throws IOException {
        File dir = new File(dataDir, "xmpp-tokens");
        dir.mkdirs();
        Files.write(new File(dir, username.toLowerCase(Locale.ROOT)).toPath(), secret.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] pem(Object o) throws IOException {
        StringWriter out = new StringWriter();
        try (JcaPEMWriter w = new JcaPEMWriter(out)) {
            w.writeObject(o);
        }
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
