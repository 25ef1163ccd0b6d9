/*
 * Starts the start.sh script under stubs/prosody once for the class, with a temporary run
 * directory holding a token file for alice, and waits for it to open PORT. Each test connection
 * then trusts only the certificate read from xmpp.crt in that directory and requires TLS. The test
 * signs in twice with the app's SASL mechanism: the secret written to the token file must
 * authenticate, and any other must end in a SASLErrorException. connect() relies on startServer
 * having set run, so it only works after class setup.
 */
package app.core;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.sasl.SASLErrorException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.jxmpp.jid.parts.Resourcepart;

/**
 * The connection that carries the messages (jobs 11 and 14) signs in to the XMPP server with the
 * app's own SASL mechanism: the XMPP server stand-in (prosody, stubs/prosody) takes the secret
 * the server stand-in issued and refuses any other.
 */
public class XmppSignInTest {
    /**
     * Passed to the script as TALK_XMPP_PORT and polled by startServer, so both sides agree on it.
     */
    private static final int PORT = 15222;
    private static Process prosody;
    private static File run;

    @BeforeClass
    public static void startServer() throws Exception {
        run = Files.createTempDirectory("xmpp-sign-in").toFile();
        File tokens = new File(run, "tokens");
        tokens.mkdirs();
        // The same name and secret that the first login below uses.
        Files.write(new File(tokens, "alice").toPath(), "issued-secret".getBytes(StandardCharsets.UTF_8));
        // Falls back to the parent directory, so the test finds the script whether it runs from
        // the module or from the project root.
        File script = new File("stubs/prosody/start.sh");
        if (!script.exists()) {
            script = new File("../stubs/prosody/start.sh");
        }
        ProcessBuilder pb = new ProcessBuilder(script.getAbsolutePath());
        pb.environment().put("TALK_PROSODY_RUN", run.getAbsolutePath());
        pb.environment().put("TALK_XMPP_PORT", String.valueOf(PORT));
        // The script's combined output goes to start.out in the run directory.
        pb.redirectErrorStream(true).redirectOutput(new File(run, "start.out"));
        prosody = pb.start();
        // Up to 100 probes, 100 ms apart, so about ten seconds in all. The first connection that
        // succeeds returns at once, and the try block closes the probe socket.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("localhost", PORT)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        fail("prosody did not open port " + PORT);
    }

    @AfterClass
    public static void stopServer() {
        if (prosody != null) {
            prosody.destroy();
        }
    }

    private static XMPPTCPConnection connect() throws Exception {
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with nulls makes an empty store, so xmpp.crt becomes the only trusted
        // certificate. A missing file ends connect() with FileNotFoundException.
        trust.load(null, null);
        try (FileInputStream in = new FileInputStream(new File(run, "xmpp.crt"))) {
            trust.setCertificateEntry("xmpp", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext tls = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered. Null randomness takes the
        // platform default.
        tls.init(null, tmf.getTrustManagers(), null);
        XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("localhost")
                .setHostAddress(InetAddress.getByName("localhost"))
                .setPort(PORT)
                .setSendPresence(false)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                .setCustomSSLContext(tls);
        builder.addEnabledSaslMechanism(TbsSsoSaslMechanism.NAME);
        XMPPTCPConnection connection = new XMPPTCPConnection(builder.build());
        connection.connect();
        return connection;
    }

    @Test
    public void theIssuedSecretSignsInAndAnyOtherIsRefused() throws Exception {
        // Registration happens before connect(), which only enables the mechanism by its NAME.
        SASLAuthentication.registerSASLMechanism(new TbsSsoSaslMechanism());
        XMPPTCPConnection connection = connect();
        try {
            connection.login("alice", "issued-secret", Resourcepart.from("app"));
            assertTrue(connection.isAuthenticated());
        } finally {
            connection.disconnect();
        }
        // A fresh connection, because the first was disconnected. Any exception other than
        // SASLErrorException propagates and fails the test.
        XMPPTCPConnection wrong = connect();
        try {
            wrong.login("alice", "other-secret", Resourcepart.from("app"));
            fail("a wrong secret signed in");
        } catch (SASLErrorException expected) {
            // refused, as it should be
        } finally {
            wrong.disconnect();
        }
    }
}
