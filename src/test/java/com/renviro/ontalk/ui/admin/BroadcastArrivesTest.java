package com.renviro.ontalk.ui.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.renviro.ontalk.R;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.parts.Resourcepart;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import app.core.BroadcastElement;
import app.core.MessageExtensions;
import app.core.TbsSsoSaslMechanism;
import app.start.StartApp;
import stubs.server.XmppFiles;

/**
 * Job 26, from the start on an enrolled device: the main list's New popup opens the admin
 * broadcast, a text is sent after the confirmation, and it arrives at another user of the tenant
 * when their device signs in to messaging (through prosody, the broadcast element naming the admin).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BroadcastArrivesTest {
    private static final File DIR = new File("/tmp/talk-server");

    @BeforeClass
    public static void startHosts() throws Exception {
        // The start runs its hosts (server stand-in and prosody) for a run with steps.
        System.setProperty("steps", "-");
        StartApp.startHosts();
    }

    @AfterClass
    public static void stopHosts() {
        StartApp.stopHosts();
    }

    @Test
    public void aSentBroadcastArrivesAtAnotherUser() throws Exception {
        // New users each run: the server stand-in's data outlives a run.
        String run = String.valueOf(System.currentTimeMillis() % 100000);
        String admin = "u.t1.olga" + run, other = "u.t1.lee" + run;
        StartApp.Host host = new StartApp.Host();
        host.launch();
        host.enrol(admin);
        for (String step : new String[] {
                "user " + other}) {
            host.step(step);
        }
        // The other user's device may sign in to messaging with this secret.
        XmppFiles.writeToken(DIR, other, "secret-" + run);
        for (String step : new String[] {"menu menu_new_chat", "popup menu_new_broadcast", "wait 1000",
                "type et_text Fire drill at noon", "menu menu_broadcast_send", "dialog positive", "wait 3000"}) {
            host.step(step);
        }
        assertTrue(host.screen("sent"), host.top() instanceof com.renviro.ontalk.ui.MainListActivity);

        XMPPTCPConnection device = connect();
        LinkedBlockingQueue<Message> got = new LinkedBlockingQueue<>();
        device.addAsyncStanzaListener(s -> got.add((Message) s), s -> s instanceof Message
                && MessageExtensions.getBroadcast((Message) s) != null);
        try {
            device.login(other, "secret-" + run, Resourcepart.from("device"));
            Message m = got.poll(10, TimeUnit.SECONDS);
            assertNotNull("no broadcast arrived", m);
            assertEquals("Fire drill at noon", m.getBody());
            BroadcastElement b = MessageExtensions.getBroadcast(m);
            assertEquals(admin + "@localhost", m.getFrom().asBareJid().toString());
            assertEquals("t1", b.tenant);
        } finally {
            device.disconnect();
        }
    }

    /** A device of another user: TLS to prosody trusting the server stand-in's CA, the app's SASL mechanism. */
    private static XMPPTCPConnection connect() throws Exception {
        String[] host = RuntimeEnvironment.getApplication().getString(R.string.app_xmpp_host).split(":");
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        trust.load(null, null);
        try (FileInputStream in = new FileInputStream(new File(DIR, "ca.pem"))) {
            trust.setCertificateEntry("ca", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, tmf.getTrustManagers(), null);
        SASLAuthentication.registerSASLMechanism(new TbsSsoSaslMechanism());
        XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("localhost")
                .setHostAddress(InetAddress.getByName(host[0]))
                .setPort(Integer.parseInt(host[1]))
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                .setCustomSSLContext(tls);
        builder.addEnabledSaslMechanism(TbsSsoSaslMechanism.NAME);
        XMPPTCPConnection connection = new XMPPTCPConnection(builder.build());
        connection.connect();
        return connection;
    }
}
