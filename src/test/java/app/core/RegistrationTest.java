/*
 * Starts a local AccountServer over TLS once for the class and builds an OkHttp client that trusts
 * only the server's CA certificate. It then checks OTP registration through SsoClient. The server
 * and client are static and shared, so they are set up before the test and the server is stopped
 * after it. The test first sends a code that cannot match the issued one and expects an
 * ApiException. It then registers with the issued code and checks that the credentials hold a JID
 * for the user and a PEM private key.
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
 * Job 3, registration with domain, user and OTP, at the exchange with the server stand-in: the
 * SSO client registers with the code the administrator issued and gets the user's keys; a wrong
 * code is refused.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RegistrationTest {
    private static AccountServer server;
    private static SsoClient client;

    @BeforeClass
    public static void startServer() throws Exception {
        Security.addProvider(new BouncyCastleProvider());
        File dir = Files.createTempDirectory("registration").toFile();
        server = AccountServer.start(dir, new AccountServer.Settings());
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty key store; setCertificateEntry would throw on one
        // that was never loaded.
        trust.load(null);
        trust.setCertificateEntry("ca", CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(server.getCaPem().getBytes(StandardCharsets.US_ASCII))));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        // OkHttp's sslSocketFactory needs the trust manager as well, and the first of the
        // factory's managers is taken as the X.509 one.
        X509TrustManager tm = (X509TrustManager) tmf.getTrustManagers()[0];
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, tmf.getTrustManagers(), null);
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
    public void theIssuedCodeRegistersTheUserAndAWrongOneIsRefused() throws Exception {
        String code = server.issueOtp("u.t1.erin");
        try {
            // Picks a code sure to differ from the issued one: "111111" if the server issued
            // "000000", else "000000".
            client.prepare(new RegistrationParams("t1", "erin", "1", "000000".equals(code) ? "111111" : "000000",
                    "app", "010000", "dev-5", "Model 15"));
            // fail throws an AssertionError, which is an Error and not an Exception, so the catch
            // below does not swallow it.
            fail("a wrong OTP registered");
        } catch (Exception refused) {
            assertTrue(refused instanceof ApiException);
        }

        StoredCredentials credentials = client.prepare(new RegistrationParams("t1", "erin", "1", code,
                "app", "010000", "dev-5", "Model 15"));
        assertTrue(credentials.jid.startsWith("u.t1.erin"));
        assertTrue(credentials.clientKeyPem.contains("PRIVATE KEY"));
    }
}
