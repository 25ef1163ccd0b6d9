/*
 * Exercises sign-in at the HTTP level, with no screens. A class-wide setup starts the account
 * server in a temporary directory and points an SsoClient at it over TLS that trusts the server's
 * CA. The test enrols a device for Carol with createSession and fetchCredentials. It then sends
 * two LoginRequests for the same jid and device id: one with a made-up secret, and one with the
 * password the server returned.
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
 * Job 5, sign-in, at the exchange with the server stand-in: after enrolment the app's SCRAM
 * client signs in with the enrolled secret and checks the server's signature, getting the SSO
 * assertion and the server settings; another secret is refused.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PasswordSignInTest {
    private static AccountServer server;
    private static SsoClient client;

    @BeforeClass
    public static void startServer() throws Exception {
        Security.addProvider(new BouncyCastleProvider());
        File dir = Files.createTempDirectory("sign-in").toFile();
        server = AccountServer.start(dir, new AccountServer.Settings());
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        trust.load(null);
        // The keystore holds only the server's CA, so the TLS handshake succeeds only against a
        // server certificate that chains to it.
        trust.setCertificateEntry("ca", CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(server.getCaPem().getBytes(StandardCharsets.US_ASCII))));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        X509TrustManager tm = (X509TrustManager) tmf.getTrustManagers()[0];
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, tmf.getTrustManagers(), null);
        // OkHttp's two-argument sslSocketFactory needs the X509TrustManager built on the same
        // keystore.
        OkHttpClient http = new OkHttpClient.Builder().sslSocketFactory(tls.getSocketFactory(), tm).build();
        client = new SsoClient(http, server.getEndpoint());
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theEnrolledSecretSignsInAndAnotherIsRefused() throws Exception {
        OtpChallenge challenge = client.createSession("u.t1.carol", "010000", "model", "device", "dev-3");
        // The password used for the good request below is the one this fetch returns, not one the
        // test chooses.
        StoredCredentials credentials = client.fetchCredentials(challenge.sessionId, server.getLastOtp(),
                "u.t1.carol", "device", "dev-3", challenge.tempSecret);

        try {
            client.send(new LoginRequest("wrong".getBytes(StandardCharsets.UTF_8), credentials.jid, "dev-3",
                    "010000", "app", "Model 15", HmacUtils.generateScramNonce()));
            fail("a wrong secret signed in");
        } catch (Exception refused) {
            assertTrue(refused instanceof ApiException);
        }

        SsoAssertion assertion = client.send(new LoginRequest(credentials.password.getBytes(StandardCharsets.UTF_8),
                credentials.jid, "dev-3", "010000", "app", "Model 15", HmacUtils.generateScramNonce()));
        // Both the assertion and the server settings must be present; their contents are not
        // checked.
        assertNotNull(assertion.assertion);
        assertNotNull(assertion.serverConfig);
    }
}
