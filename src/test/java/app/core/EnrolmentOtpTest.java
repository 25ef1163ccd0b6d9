/*
 * Runs the enrolment exchange over real TLS. A class-wide setup starts the account server in a
 * fresh temporary directory and builds an SsoClient whose OkHttp client trusts only the server's
 * CA. The single test then drives createSession and fetchCredentials through that client. The
 * wrong-code case runs first, under its own user and device id, so the good enrolment reads the
 * server's OTP only after its own session is created.
 */
package app.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.spongycastle.jce.provider.BouncyCastleProvider;

import stubs.server.AccountServer;

/**
 * Job 2, enrolment with an OTP, through the app's SSO client against the server stand-in: the
 * code the server "texts" gets the device its key bundle, which the client unseals; a wrong code
 * is refused.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EnrolmentOtpTest {
    private static AccountServer server;
    private static SsoClient client;

    @BeforeClass
    public static void startServer() throws Exception {
        // Registers the Spongy Castle provider for the whole process before the server starts;
        // adding a provider whose name is already registered is ignored and returns -1.
        Security.addProvider(new BouncyCastleProvider());
        File dir = Files.createTempDirectory("enrolment").toFile();
        server = AccountServer.start(dir, new AccountServer.Settings());
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        // An empty keystore must be loaded with null before entries can be set. The server's CA
        // PEM then becomes its only trusted certificate, so the client accepts the server's
        // certificate only if it chains to that CA.
        trust.load(null);
        trust.setCertificateEntry("ca", CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(server.getCaPem().getBytes(StandardCharsets.US_ASCII))));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        // OkHttp's two-argument sslSocketFactory needs the X509TrustManager that goes with the
        // factory; here that is the first manager from the factory built on this keystore.
        X509TrustManager tm = (X509TrustManager) tmf.getTrustManagers()[0];
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, tmf.getTrustManagers(), null);
        OkHttpClient http = new OkHttpClient.Builder().sslSocketFactory(tls.getSocketFactory(), tm).build();
        client = new SsoClient(http, server.getEndpoint());
    }

    @AfterClass
    public static void stopServer() {
        // The field is still null if startServer threw before assigning it, and in that case stop
        // is skipped.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theTextedCodeEnrolsTheDeviceAndAWrongOneIsRefused() throws Exception {
        OtpChallenge wrong = client.createSession("u.t1.bob", "010000", "model", "device", "dev-2");
        try {
            client.fetchCredentials(wrong.sessionId, "not-the-code", "u.t1.bob", "device", "dev-2", wrong.tempSecret);
            fail("a wrong OTP was accepted");
        } catch (Exception refused) {
            assertTrue(refused instanceof ApiException);
        }

        OtpChallenge challenge = client.createSession("u.t1.alice", "010000", "model", "device", "dev-1");
        // getLastOtp is called only after Alice's createSession, which is the last session
        // created.
        StoredCredentials credentials = client.fetchCredentials(challenge.sessionId, server.getLastOtp(),
                "u.t1.alice", "device", "dev-1", challenge.tempSecret);
        assertNotNull(credentials.jid);
        // The key and encryption certificate come back as PEM text; only their armour words are
        // checked, not the key material.
        assertTrue(credentials.clientKeyPem.contains("PRIVATE KEY"));
        assertTrue(credentials.encryptionCertPem.contains("CERTIFICATE"));
    }
}
