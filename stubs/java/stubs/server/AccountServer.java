/*
 * Stand-in for the app's own server (enrolment, SSO sign-in and the account REST paths), which
 * can't be had. A small HTTPS program on this machine: it makes its CA and server certificate at
 * its start with spongycastle, stores what it is sent under its data folder and answers from that.
 * Enrolment and SSO are a plain stand-in that lets the app's code run, not a rebuilt sign-in
 * service.
 *
 * In-process: AccountServer.start(dataDir, settings) on a free localhost port. Standalone:
 * java stubs.server.AccountServer DATA_DIR [PORT] [XMPP_HOST:PORT] [SIP_HOST:PORT]
 * Files it writes in DATA_DIR: ca.pem (the CA the app trusts), endpoint.txt (its base URL),
 * stream.txt (its web sockets' base URL), portal.txt (while the portal serves the app),
 * otp.txt (the latest OTP, as a text message would bring it), server.log, users.json and
 * requests/ (each request body it was sent).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessagePack;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.BasicConstraints;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.GeneralName;
import org.spongycastle.asn1.x509.GeneralNames;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.openssl.jcajce.JcaPEMWriter;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class AccountServer {
    /** SCRAM scheme name the client writes in its Authorization header. */
    static final String SCHEME = "TBS-SCRAM-SHA-256";
    static final int ITERATIONS = 4096;

    /** Where the server points the app's messaging and voice, and its own name. */
    public static final class Settings {
        public String xmppHost = "localhost";
        public int xmppPort = 5222;
        public String domain = "localhost";
        public String sipHost = "localhost";
        public int sipPort = 5061;
        public long assertionValidityMs = 3600_000L;
        public long inactivityTimeoutSec = 300;
        /** Where a newer client is to be had; when set, the configuration offers the upgrade. */
        public String upgradeUrl;
        /** Whether calls may be recorded; a change is a changed configuration for the app. */
        public boolean callRecording = true;
        /**
         * When not 0, the status every sign-in is answered with, as the server answers a device it
         * has locked (401, 403, 406, 409) or revoked (410).
         */
        public int signInRefusal;
        /**
         * Whether the server's portal serves the app (its stream socket and the one-to-one calls'
         * signals): portal.txt tells the app so.
         */
        public boolean portal;
        /** Whether video calls are on in the configuration. */
        public boolean video;
    }

    /** One enrolled user, kept in users.json for the later parts. */
    public static final class User {
        public String username;
        public String jid;
        public String tenant;
        public String instanceId;
        public String deviceName;
        public String sharedSecret;
        public String signingCertPem;
        public String encryptionCertPem;
        /** The user's private keys, handed again to each device the user enrols (re-enrolment). */
        public String signingKeyPem;
        public String encryptionKeyPem;
        public String salt;
        public long enrolledAt;
        public long lastLogin;
    }

    /** An OTP challenge waiting for its code. */
    static final class Pending {
        String sessionId;
        String otpId;
        String otp;
        String username;
        String tempSecret;
        String instanceId;
        String deviceName;
    }

    /** A web sign-in waiting for the app to approve it with a one-time password. */
    static final class WebOtp {
        String otpId;
        String identity;
        String otp;
        long expiredTs;
    }

    /** A SCRAM exchange between its first and final message. */
    static final class Scram {
        User user;
        String clientFirstBare;
        String serverFirst;
        String nonce;
    }

    private final File dataDir;
    private final Settings settings;
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, Pending> pending = new ConcurrentHashMap<>();
    private final Map<String, Scram> scram = new ConcurrentHashMap<>();
    private final Map<String, String> reEnrollTokens = new ConcurrentHashMap<>();
    private final Map<String, String> assertions = new ConcurrentHashMap<>();
    private final Map<String, WebOtp> webOtps = new ConcurrentHashMap<>();
    private final MediaPaths media;
    private final CallPaths calls = new CallPaths();
    private final GroupPaths groups;
    private final StarPaths stars;
    private final PortalPaths portalTexts;
    private HttpsServer server;
    private StreamSockets sockets;
    private KeyPair caKeys;
    private X509Certificate caCert;
    private String lastOtp;

    private AccountServer(File dataDir, Settings settings) {
        this.dataDir = dataDir;
        this.settings = settings;
        this.media = new MediaPaths(dataDir, this::find);
        this.groups = new GroupPaths(dataDir, this::find, users, this::caller);
        this.stars = new StarPaths(dataDir);
        this.portalTexts = new PortalPaths(dataDir, this::log);
    }

    /**
     * Starts the server on a free port of 127.0.0.1 (or the given one); returns once it listens.
     */
    public static AccountServer start(File dataDir, Settings settings, int port) throws Exception {
        if (Security.getProvider("SC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        AccountServer s = new AccountServer(dataDir, settings);
        s.open(port);
        return s;
    }

    public static AccountServer start(File dataDir, Settings settings) throws Exception {
        return start(dataDir, settings, 0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Base URL of the enrolment and SSO paths, ending in a slash. */
    public String getEndpoint() {
        return "https://localhost:" + getPort() + "/";
    }

    /** The CA certificate, PEM text. */
    public String getCaPem() {
        return pem(caCert);
    }

    /** The latest OTP it issued, or null. */
    public String getLastOtp() {
        return lastOtp;
    }

    public Map<String, User> getUsers() {
        return users;
    }

    /**
     * Enrols a user with a device of its own, as another person's enrolment would, so that the app
     * finds them as a contact; answers the user (the one already enrolled under that name, if any).
     */
    public User addUser(String username) {
        User u = users.get(username);
        if (u == null) {
            u = enrol(username, token(8), "device of " + username, token(16));
        }
        // that device's keys, as its enrolment gives them (others encrypt their media for them)
        issueKeys(u);
        return u;
    }

    /**
     * Signs an enrolled user in as that user's own device would: an SSO assertion is issued and
     * made known to the XMPP server; answers it, the secret the user signs in to prosody with.
     */
    public String signInXmpp(String username) throws IOException {
        User u = addUser(username);
        String assertion = token(32);
        assertions.put(assertion, u.username);
        XmppFiles.writeToken(dataDir, u.jid.substring(0, u.jid.indexOf('@')), assertion);
        return assertion;
    }

    /**
     * Issues an OTP for a user name (the code a v1 registration or re-enrolment asks for), as
     * the administrator would; logs it and writes it to otp.txt.
     */
    public synchronized String issueOtp(String username) throws IOException {
        Pending p = new Pending();
        p.sessionId = token(16);
        p.otpId = token(8);
        p.otp = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        p.username = username;
        pending.put(p.sessionId, p);
        publishOtp(p);
        return p.otp;
    }

    /**
     * Opens an OTP request for an identity, as a web sign-in page would; answers its id, which the
     * app receives with the identity in an OTP push and approves on api/otp/activation.
     */
    public String requestWebOtp(String identity) {
        WebOtp w = new WebOtp();
        w.otpId = token(8);
        w.identity = identity;
        webOtps.put(w.otpId, w);
        log("OTP request " + w.otpId + " for " + identity);
        return w.otpId;
    }

    /** Whether the server's portal serves the app (portal.txt, which the app reads as it starts). */
    public void setPortal(boolean on) throws IOException {
        settings.portal = on;
        File portal = new File(dataDir, "portal.txt");
        if (on)
            Files.write(portal.toPath(), "on\n".getBytes(StandardCharsets.US_ASCII));
        else
            portal.delete();
    }

    /** A text user FROM sends user TO over the portal: kept and handed to TO's portal streams. */
    public void sendPortalText(String from, String to, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        portalTexts.send(from, to, o);
    }

    /** The texts between the two users the portal keeps, oldest first, each as "SENDER: TEXT". */
    public List<String> portalTexts(String a, String b) {
        List<String> out = new java.util.ArrayList<>();
        for (JsonObject o : portalTexts.texts(a, b))
            out.add(o.get("sender").getAsString() + ": " + o.get("message").getAsString());
        return out;
    }

    /** Another user's device joins the group's video call, as its join path would take it. */
    public void joinGroupCall(String groupId, String jid) {
        calls.join(groupId, jid);
    }

    public void stop() {
        server.stop(0);
        sockets.stop();
    }

    private void open(int port) throws Exception {
        dataDir.mkdirs();
        new File(dataDir, "requests").mkdirs();
        loadUsers();
        makeCertificates();
        KeyPair serverKeys = rsa();
        X509Certificate serverCert = sign("CN=localhost", serverKeys.getPublic(), false);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        char[] pass = "stand-in".toCharArray();
        ks.setKeyEntry("server", serverKeys.getPrivate(), pass, new java.security.cert.Certificate[] {serverCert, caCert});
        XmppFiles.writeCertificate(dataDir, serverKeys.getPrivate(), serverCert, caCert);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Client certificates are not asked for: the stand-in checks none, and the app's TLS client
        // (spongycastle 1.58) fails on the signature schemes a Java 17 certificate request lists.
        ssl.init(kmf.getKeyManagers(), new TrustManager[] {new AcceptingTrustManager()}, random);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl) {
            @Override
            public void configure(HttpsParameters params) {
                javax.net.ssl.SSLParameters p = getSSLContext().getDefaultSSLParameters();
                p.setWantClientAuth(false);
                params.setSSLParameters(p);
            }
        });
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        Files.write(new File(dataDir, "ca.pem").toPath(), getCaPem().getBytes(StandardCharsets.US_ASCII));
        Files.write(new File(dataDir, "endpoint.txt").toPath(), (getEndpoint() + "\n").getBytes(StandardCharsets.US_ASCII));
        sockets = new StreamSockets(ssl, this::log, (path, query) -> portalTexts.stream(path),
                (path, query) -> GroupCallStream.open(this::log, calls, query));
        // The web sockets' base URL (stream.txt); portal.txt while the portal serves the app.
        Files.write(new File(dataDir, "stream.txt").toPath(), ("https://localhost:" + sockets.getPort() + "/\n").getBytes(StandardCharsets.US_ASCII));
        setPortal(settings.portal);
        log("listening on " + getEndpoint());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] raw = readAll(ex.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8);
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + (body.isEmpty() ? "" : " " + body.length() + " bytes"));
        store(ex.getRequestMethod(), path, body);
        try {
            String p = path.replaceAll("/+$", "");
            if (p.equals("/api/v2/enrollment")) {
                if (ex.getRequestHeaders().getFirst("TBS-SESSION") == null) {
                    startEnrolment(ex, body);
                } else {
                    finishEnrolment(ex, body);
                }
            } else if (p.equals("/api/v1/enrollment")) {
                register(ex, body);
            } else if (p.equals("/api/v1/sso/authenticate")) {
                authenticate(ex, body);
            } else if (p.equals("/api/v3/enrollment/re-enroll/token")) {
                String token = token(16);
                reEnrollTokens.put(token, "");
                JsonObject o = new JsonObject();
                o.addProperty("token", token);
                send(ex, 200, o.toString(), null);
            } else if (p.equals("/api/v3/enrollment/re-enroll/start")
                    || p.equals("/api/v2/enrollment/re-enroll")) {
                reEnroll(ex, body);
            } else if (p.equals("/api/otp/activation")) {
                activateOtp(ex, body);
            } else if (p.startsWith("/api/v1/goldfish/user/")) {
                send(ex, 200, new HistoryPaths(dataDir).answer(p, ex.getRequestURI().getQuery()), null);
            } else if (!media.handle(ex, p, raw) && !calls.handle(ex, p) && !groups.handle(ex, p, body)
                    && !stars.handle(ex, p, body) && !portalTexts.handle(ex, p, body)) {
                // Any other path: what was sent is kept; a read gets back the last thing stored there.
                answerStored(ex, path, body);
            }
        } catch (RuntimeException e) {
            log("error: " + e);
            send(ex, 400, error(e.getMessage()), null);
        }
    }

    /** api/v2/enrollment/, first call: makes the OTP challenge and "texts" the code. */
    private void startEnrolment(HttpExchange ex, String body) throws IOException {
        JsonObject req = gson.fromJson(body, JsonObject.class);
        String username = str(req, "enrollment_id");
        if (username == null || username.isEmpty()) {
            send(ex, 400, error("enrollment_id missing"), null);
            return;
        }
        Pending p = new Pending();
        p.sessionId = token(16);
        p.otpId = token(8);
        p.otp = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        p.username = username;
        p.tempSecret = str(req, "temp_secret");
        p.instanceId = str(req, "instance_id");
        p.deviceName = str(req, "device_name");
        pending.put(p.sessionId, p);
        publishOtp(p);
        JsonObject o = new JsonObject();
        o.addProperty("session_id", p.sessionId);
        o.addProperty("otp_id", p.otpId);
        Map<String, String> headers = new HashMap<>();
        headers.put("TBS-SESSION", p.sessionId);
        send(ex, 201, o.toString(), headers);
    }

    /**
     * api/v2/enrollment/ with TBS-SESSION: checks the code, enrols the user and answers the key
     * bundle, encrypted with the temp secret the device sent first.
     */
    private void finishEnrolment(HttpExchange ex, String body) throws IOException {
        // The app puts the challenge's otp_id in TBS-SESSION and the session id in the body's
        // otp_id: either names the challenge.
        String session = ex.getRequestHeaders().getFirst("TBS-SESSION");
        Pending p = pending.get(session);
        for (Pending q : pending.values()) {
            if (p == null && q.otpId.equals(session)) {
                p = q;
            }
        }
        JsonObject req = gson.fromJson(body, JsonObject.class);
        if (p == null) {
            send(ex, 410, error("unknown enrolment session"), null);
            return;
        }
        if (!p.otp.equals(str(req, "otp_id")) && !p.otp.equals(str(req, "enrollment_code"))) {
            log("wrong OTP for " + p.username);
            send(ex, 401, error("invalid OTP"), null);
            return;
        }
        pending.remove(p.sessionId);
        User u = enrol(p.username, p.instanceId, p.deviceName, token(24));
        Keys k = issueKeys(u);
        JsonObject bundle = new JsonObject();
        bundle.addProperty("shared_secret", u.sharedSecret);
        bundle.addProperty("signing_private_key_pem", b64(k.signingKeyPem));
        bundle.addProperty("signing_certificate_pem", b64(k.signingCertPem));
        bundle.addProperty("encryption_private_key_pem", b64(k.encryptionKeyPem));
        bundle.addProperty("encryption_certificate_pem", b64(k.encryptionCertPem));
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        JsonObject o = new JsonObject();
        o.addProperty("jid", u.jid);
        o.addProperty("salt", b64(salt));
        o.addProperty("iteration_count", ITERATIONS);
        o.addProperty("key_bundle", b64(sealBundle(bundle.toString(), p.tempSecret, salt)));
        send(ex, 200, o.toString(), null);
    }

    /** api/v1/enrollment/: registration with tenant, user and an OTP issued before. */
    private void register(HttpExchange ex, String body) throws IOException {
        JsonObject req = gson.fromJson(body, JsonObject.class);
        String principal = str(req, "principal");
        String tenant = str(req, "tenant_id");
        String username = principal != null && principal.indexOf('.') > 0 ? principal
                : "u." + tenant + "." + principal;
        String otp = str(req, "otp");
        Pending match = null;
        for (Pending p : pending.values()) {
            if (p.otp.equals(otp) && (username.equals(p.username) || String.valueOf(principal).equals(p.username))) {
                match = p;
            }
        }
        if (match == null) {
            log("wrong OTP for " + username);
            send(ex, 401, error("invalid OTP"), null);
            return;
        }
        pending.remove(match.sessionId);
        User u = enrol(username, str(req, "instance_id"), str(req, "device_name"), str(req, "shared_secret"));
        Keys k = issueKeys(u);
        JsonObject o = new JsonObject();
        o.addProperty("jid", u.jid);
        o.addProperty("signing_private_key_pem", b64(k.signingKeyPem));
        o.addProperty("signing_certificate_chain_pem", b64(k.signingCertPem + pem(caCert)));
        o.addProperty("encryption_private_key_pem", b64(k.encryptionKeyPem));
        o.addProperty("encryption_certificate_chain_pem", b64(k.encryptionCertPem + pem(caCert)));
        send(ex, 200, o.toString(), null);
    }

    /** Re-enrolment start and finish: a known user gets a new OTP by "text message". */
    private void reEnroll(HttpExchange ex, String body) throws IOException {
        JsonObject req = gson.fromJson(body, JsonObject.class);
        String jid = str(req, "jid");
        User u = find(jid);
        if (u == null) {
            send(ex, 404, error("unknown user"), null);
            return;
        }
        issueOtp(u.username);
        JsonObject o = new JsonObject();
        o.addProperty("jid", u.jid);
        o.addProperty("delivery", "sms");
        send(ex, 200, o.toString(), null);
    }

    /**
     * api/v1/sso/authenticate/: SCRAM-SHA-256 over two requests. The first gets the server-first
     * message in WWW-Authenticate; the final one, when its proof is right, gets the server
     * signature in Authentication-Info and the service settings as the body.
     */
    private void authenticate(HttpExchange ex, String body) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith(SCHEME + " ")) {
            send(ex, 401, error("authentication required"), null);
            return;
        }
        Map<String, String> params = params(auth.substring(SCHEME.length() + 1));
        String data = new String(Base64.getDecoder().decode(params.get("data")), StandardCharsets.UTF_8);
        String sid = params.get("sid");
        if (sid == null) {
            // client-first: "n,,n=<user>,r=<nonce>"
            String bare = data.startsWith("n,,") ? data.substring(3) : data;
            Map<String, String> f = attrs(bare);
            User u = find(f.get("n").replace("=2C", ",").replace("=3D", "="));
            if (u == null) {
                log("unknown user " + f.get("n"));
                send(ex, 401, error("unknown user"), null);
                return;
            }
            if (settings.signInRefusal != 0) {
                log("refused " + u.username + " with " + settings.signInRefusal);
                send(ex, settings.signInRefusal, error("sign-in refused"), null);
                return;
            }
            Scram s = new Scram();
            s.user = u;
            s.clientFirstBare = bare;
            s.nonce = f.get("r") + token(18);
            s.serverFirst = "r=" + s.nonce + ",s=" + u.salt + ",i=" + ITERATIONS;
            String newSid = token(16);
            scram.put(newSid, s);
            Map<String, String> h = new HashMap<>();
            h.put("WWW-Authenticate", SCHEME + " sid=" + newSid + ", data=" + b64(s.serverFirst.getBytes(StandardCharsets.UTF_8)));
            send(ex, 200, "{}", h);
            return;
        }
        Scram s = scram.remove(sid);
        if (s == null) {
            send(ex, 401, error("unknown sid"), null);
            return;
        }
        String withoutProof = data.substring(0, data.lastIndexOf(",p="));
        String proof = data.substring(data.lastIndexOf(",p=") + 3);
        String authMessage = s.clientFirstBare + "," + s.serverFirst + "," + withoutProof;
        byte[] salted = pbkdf2(s.user.sharedSecret.getBytes(StandardCharsets.UTF_8), Base64.getDecoder().decode(s.user.salt), ITERATIONS);
        byte[] clientKey = hmac(salted, "Client Key".getBytes(StandardCharsets.UTF_8));
        byte[] clientSignature = hmac(sha256(clientKey), authMessage.getBytes(StandardCharsets.UTF_8));
        byte[] expected = new byte[clientKey.length];
        for (int i = 0; i < expected.length; i++) {
            expected[i] = (byte) (clientKey[i] ^ clientSignature[i]);
        }
        if (!withoutProof.contains("r=" + s.nonce) || !Arrays.equals(expected, Base64.getDecoder().decode(proof))) {
            log("wrong proof for " + s.user.username);
            send(ex, 401, error("authentication failed"), null);
            return;
        }
        byte[] serverSignature = hmac(hmac(salted, "Server Key".getBytes(StandardCharsets.UTF_8)), authMessage.getBytes(StandardCharsets.UTF_8));
        s.user.lastLogin = System.currentTimeMillis();
        saveUsers();
        String assertion = token(32);
        assertions.put(assertion, s.user.username);
        XmppFiles.writeToken(dataDir, s.user.jid.substring(0, s.user.jid.indexOf('@')), assertion);
        Map<String, String> h = new HashMap<>();
        h.put("Authentication-Info", "sid=" + sid + ", data=" + b64(("v=" + b64(serverSignature)).getBytes(StandardCharsets.UTF_8)));
        send(ex, 200, serviceSettings(assertion), h);
        log("signed in " + s.user.username);
    }

    /** The settings answer: messaging at the local XMPP server, voice at the SIP stand-in. */
    private String serviceSettings(String assertion) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("assertion", assertion);
        a.put("validity_time_in_ms", settings.assertionValidityMs);
        Map<String, Object> jwt = new LinkedHashMap<>();
        // The app reads the token as Base64 of the text it sends (the file box takes it decoded).
        jwt.put("token", b64(token(32).getBytes(StandardCharsets.US_ASCII)));
        jwt.put("expires_ts", System.currentTimeMillis() + settings.assertionValidityMs);
        Map<String, Object> messaging = new LinkedHashMap<>();
        messaging.put("messaging_endpoint_host", settings.xmppHost);
        messaging.put("messaging_endpoint_port", String.valueOf(settings.xmppPort));
        messaging.put("domain", settings.domain);
        messaging.put("is_enabled", true);
        Map<String, Object> voice = new LinkedHashMap<>();
        voice.put("voice_endpoint_host", settings.sipHost);
        voice.put("voice_endpoint_port", String.valueOf(settings.sipPort));
        voice.put("domain", settings.domain);
        voice.put("is_enabled", true);
        voice.put("is_conferencing_enabled", false);
        voice.put("is_call_recording_enabled", settings.callRecording);
        Map<String, Object> timeouts = new LinkedHashMap<>();
        timeouts.put("message_lifespan_in_days", 30);
        timeouts.put("signed_in_inactivity_timeout_in_sec", settings.inactivityTimeoutSec);
        timeouts.put("xmpp_idle_timeout_in_sec", 300);
        Map<String, Object> upgrade = new LinkedHashMap<>();
        upgrade.put("has_upgrade", settings.upgradeUrl != null);
        upgrade.put("upgrade_url", settings.upgradeUrl != null ? settings.upgradeUrl : "");
        Map<String, Object> off = new LinkedHashMap<>();
        off.put("is_enabled", false);
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("messaging", messaging);
        config.put("voice", voice);
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("is_enabled", settings.video);
        config.put("video", video);
        Map<String, Object> on = new LinkedHashMap<>();
        on.put("is_enabled", true);
        config.put("broadcast", on);
        config.put("secure_sms", off);
        config.put("client_upgrade", upgrade);
        config.put("timeouts", timeouts);
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("assertion", a);
        all.put("jwt", jwt);
        all.put("configuration", config);
        return gson.toJson(all);
    }

    /**
     * api/otp/activation: approves an open OTP request and answers its one-time password, valid
     * five minutes. Refusals: 400 without id or identity; 422 with error code 1 for an unknown
     * request, 2 for another identity, 3 for a request approved before.
     */
    private void activateOtp(HttpExchange ex, String body) throws IOException {
        JsonObject req = gson.fromJson(body, JsonObject.class);
        String otpId = req == null ? null : str(req, "otp_id");
        String identity = req == null ? null : str(req, "otp_identity");
        if (otpId == null || otpId.isEmpty() || identity == null || identity.isEmpty()) {
            send(ex, 400, error("otp_id and otp_identity required"), null);
            return;
        }
        WebOtp w = webOtps.get(otpId);
        int refusal = w == null ? 1 : !identity.equals(w.identity) ? 2 : w.otp != null ? 3 : 0;
        if (refusal != 0) {
            JsonObject code = new JsonObject();
            code.addProperty("code", refusal);
            JsonObject o = new JsonObject();
            o.add("error", code);
            send(ex, 422, o.toString(), null);
            return;
        }
        w.otp = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        w.expiredTs = System.currentTimeMillis() + 300_000L;
        log("OTP request " + otpId + " approved: " + w.otp);
        JsonObject o = new JsonObject();
        o.addProperty("otp", w.otp);
        o.addProperty("expired_ts", w.expiredTs);
        send(ex, 200, o.toString(), null);
    }

    private void answerStored(HttpExchange ex, String path, String body) throws IOException {
        File f = new File(dataDir, "store" + path.replaceAll("[^A-Za-z0-9/_.@-]", "_") + ".json");
        String method = ex.getRequestMethod();
        if (method.equals("GET")) {
            if (f.isFile()) {
                send(ex, 200, new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), null);
            } else {
                send(ex, 404, error("nothing stored"), null);
            }
        } else if (method.equals("DELETE")) {
            f.delete();
            send(ex, 200, "{}", null);
        } else {
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), body.getBytes(StandardCharsets.UTF_8));
            send(ex, 200, body.isEmpty() ? "{}" : body, null);
        }
    }

    private User enrol(String username, String instanceId, String deviceName, String sharedSecret) {
        User u = new User();
        u.username = username;
        String[] parts = username.split("\\.");
        u.tenant = parts.length >= 3 ? parts[1] : settings.domain;
        // The JID's local part is the user name itself: "u.tenant.user@domain".
        u.jid = username + "@" + settings.domain;
        u.instanceId = instanceId;
        u.deviceName = deviceName;
        u.sharedSecret = sharedSecret;
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        u.salt = b64(salt);
        u.enrolledAt = System.currentTimeMillis();
        User before = users.get(username);
        if (before != null) {
            u.signingKeyPem = before.signingKeyPem;
            u.signingCertPem = before.signingCertPem;
            u.encryptionKeyPem = before.encryptionKeyPem;
            u.encryptionCertPem = before.encryptionCertPem;
        }
        users.put(username, u);
        saveUsers();
        log("enrolled " + username + " as " + u.jid);
        return u;
    }

    /** The signed-in user a request comes from: the one its SSO assertion was issued to. */
    private User caller(HttpExchange ex) {
        List<String> auth = ex.getRequestHeaders().get("Authorization");
        if (auth != null) {
            for (String a : auth) {
                String name = assertions.get(a.substring(a.lastIndexOf(' ') + 1));
                if (name != null) {
                    return find(name);
                }
            }
        }
        return null;
    }

    private User find(String name) {
        if (name == null) {
            return null;
        }
        User u = users.get(name);
        if (u != null) {
            return u;
        }
        for (User v : users.values()) {
            if (name.equals(v.jid) || name.equals(v.jid.substring(0, v.jid.indexOf('@')))) {
                return v;
            }
        }
        return null;
    }

    /** PEM texts of a user's signing and encryption keys and their certificates. */
    static final class Keys {
        String signingKeyPem;
        String signingCertPem;
        String encryptionKeyPem;
        String encryptionCertPem;
    }

    private Keys issueKeys(User u) {
        try {
            if (u.signingKeyPem != null && u.encryptionKeyPem != null) {
                Keys k = new Keys();
                k.signingKeyPem = u.signingKeyPem;
                k.signingCertPem = u.signingCertPem;
                k.encryptionKeyPem = u.encryptionKeyPem;
                k.encryptionCertPem = u.encryptionCertPem;
                return k;
            }
            KeyPair signing = rsa();
            KeyPair encryption = rsa();
            Keys k = new Keys();
            k.signingKeyPem = pem(signing.getPrivate());
            k.signingCertPem = pem(sign("CN=" + u.username + ",UID=" + u.username + ",OU=signing", signing.getPublic(), false));
            k.encryptionKeyPem = pem(encryption.getPrivate());
            k.encryptionCertPem = pem(sign("CN=" + u.username + ",OU=encryption", encryption.getPublic(), false));
            u.signingCertPem = k.signingCertPem;
            u.encryptionCertPem = k.encryptionCertPem;
            u.signingKeyPem = k.signingKeyPem;
            u.encryptionKeyPem = k.encryptionKeyPem;
            saveUsers();
            return k;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The key bundle sealed with the device's temp secret in the blob layout the app reads with
     * BlobDecryptInputStream: a msgpack stream of the plain size, cipher mode 0 (AES/CBC/PKCS5,
     * keyed with the temp secret's bytes), IV, sign mode 0 (HmacSHA384) and sign key mode 0
     * (PBKDF2WithHmacSHA1 of the temp secret), salt, iterations, key length, an empty metadata map
     * and the MAC of those fields; then one chunk: the cipher text and its own MAC.
     */
    private byte[] sealBundle(String json, String tempSecret, byte[] salt) {
        try {
            byte[] plain = json.getBytes(StandardCharsets.UTF_8);
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            int keyLength = 48;
            SecretKeyFactory f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] macKey = f.generateSecret(new PBEKeySpec(tempSecret.toCharArray(), salt, ITERATIONS, keyLength * 8)).getEncoded();
            Mac mac = Mac.getInstance("HmacSHA384");
            mac.init(new SecretKeySpec(macKey, "HmacSHA384"));
            // The MAC covers the fields as big-endian numbers and raw bytes, as MacOutputStream feeds them.
            ByteBuffer fields = ByteBuffer.allocate(8 + 4 + iv.length + 4 + 4 + salt.length + 4 + 4);
            fields.putLong(plain.length).putInt(0).put(iv).putInt(0).putInt(0).put(salt).putInt(ITERATIONS).putInt(keyLength);
            byte[] headerMac = mac.doFinal(fields.array());
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(tempSecret.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
            byte[] ct = c.doFinal(plain);
            byte[] chunkMac = mac.doFinal(ct);
            MessageBufferPacker p = MessagePack.newDefaultBufferPacker();
            p.packLong(plain.length).packInt(0);
            p.packBinaryHeader(iv.length).writePayload(iv);
            p.packInt(0).packInt(0);
            p.packBinaryHeader(salt.length).writePayload(salt);
            p.packInt(ITERATIONS).packInt(keyLength).packMapHeader(0);
            p.packBinaryHeader(headerMac.length).writePayload(headerMac);
            p.packBinaryHeader(ct.length).writePayload(ct);
            p.packBinaryHeader(chunkMac.length).writePayload(chunkMac);
            return p.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void makeCertificates() throws Exception {
        caKeys = rsa();
        long now = System.currentTimeMillis();
        X500Name name = new X500Name("CN=Stand-in CA");
        JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now),
                new Date(now - 86_400_000L), new Date(now + 3_650L * 86_400_000L), name, caKeys.getPublic());
        b.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        caCert = new JcaX509CertificateConverter().getCertificate(
                b.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())));
    }

    private X509Certificate sign(String subject, PublicKey key, boolean ca) throws Exception {
        long now = System.currentTimeMillis();
        JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(new X500Name("CN=Stand-in CA"),
                new BigInteger(64, random), new Date(now - 86_400_000L), new Date(now + 825L * 86_400_000L),
                new X500Name(subject), key);
        b.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
        if (subject.equals("CN=localhost")) {
            b.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName[] {
                    new GeneralName(GeneralName.dNSName, "localhost"),
                    new GeneralName(GeneralName.iPAddress, "127.0.0.1")}));
        }
        return new JcaX509CertificateConverter().getCertificate(
                b.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())));
    }

    private KeyPair rsa() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048, random);
        return g.generateKeyPair();
    }

    private void publishOtp(Pending p) throws IOException {
        lastOtp = p.otp;
        Files.write(new File(dataDir, "otp.txt").toPath(), (p.otp + "\n").getBytes(StandardCharsets.US_ASCII));
        log("OTP for " + p.username + ": " + p.otp);
    }

    private void loadUsers() throws IOException {
        File f = new File(dataDir, "users.json");
        if (f.isFile()) {
            Map<String, User> m = gson.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, User>>() { }.getType());
            if (m != null) {
                users.putAll(m);
            }
        }
    }

    private synchronized void saveUsers() {
        try {
            Files.write(new File(dataDir, "users.json").toPath(), gson.toJson(users).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            log("cannot save users: " + e);
        }
    }

    private void store(String method, String path, String body) {
        if (body.isEmpty()) {
            return;
        }
        String name = System.currentTimeMillis() + "-" + method + path.replaceAll("[^A-Za-z0-9]+", "_") + ".txt";
        try {
            Files.write(new File(new File(dataDir, "requests"), name).toPath(), body.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            log("cannot store request: " + e);
        }
    }

    private synchronized void log(String line) {
        String text = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ROOT).format(new Date()) + " " + line + "\n";
        try (OutputStream out = new FileOutputStream(new File(dataDir, "server.log"), true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // the log is best effort
        }
    }

    private static void send(HttpExchange ex, int code, String body, Map<String, String> headers) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                ex.getResponseHeaders().set(e.getKey(), e.getValue());
            }
        }
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private static String error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", String.valueOf(message));
        return o.toString();
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** "a=1, b=2" header parameters. */
    private static Map<String, String> params(String value) {
        Map<String, String> m = new HashMap<>();
        for (String part : value.split(",")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                m.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        return m;
    }

    /** SCRAM attributes "n=..,r=..". */
    private static Map<String, String> attrs(String message) {
        Map<String, String> m = new HashMap<>();
        for (String part : message.split(",")) {
            if (part.length() > 2 && part.charAt(1) == '=') {
                m.put(part.substring(0, 1), part.substring(2));
            }
        }
        return m;
    }

    static byte[] pbkdf2(byte[] password, byte[] salt, int iterations) {
        // Hi() of RFC 5802 over the raw password bytes.
        byte[] u = hmac(password, concat(salt, new byte[] {0, 0, 0, 1}));
        byte[] out = u.clone();
        for (int i = 1; i < iterations; i++) {
            u = hmac(password, u);
            for (int j = 0; j < out.length; j++) {
                out[j] ^= u[j];
            }
        }
        return out;
    }

    static byte[] hmac(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static String b64(byte[] b) {
        return Base64.getEncoder().encodeToString(b);
    }

    private static String b64(String s) {
        return b64(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String pem(Object o) {
        try {
            StringWriter w = new StringWriter();
            try (JcaPEMWriter pw = new JcaPEMWriter(w)) {
                pw.writeObject(o);
            }
            return w.toString();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    /** Takes any client certificate: the stand-in checks none. */
    static final class AcceptingTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: AccountServer DATA_DIR [PORT] [XMPP_HOST:PORT] [SIP_HOST:PORT]");
            System.exit(2);
        }
        Settings s = new Settings();
        if (args.length > 2) {
            s.xmppHost = args[2].substring(0, args[2].lastIndexOf(':'));
            s.xmppPort = Integer.parseInt(args[2].substring(args[2].lastIndexOf(':') + 1));
        }
        if (args.length > 3) {
            s.sipHost = args[3].substring(0, args[3].lastIndexOf(':'));
            s.sipPort = Integer.parseInt(args[3].substring(args[3].lastIndexOf(':') + 1));
        }
        AccountServer server = start(new File(args[0]), s, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(server.getEndpoint());
    }
}
