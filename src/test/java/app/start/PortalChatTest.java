package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.AccountServer;

/**
 * Job 12 over the portal: with the server's portal serving the app, a new device enrols, opens a
 * chat with another user and sends a text, which goes to the portal's text path and is kept there
 * for the other user; the other user's text, sent through the portal, reaches the app on its
 * portal stream and shows in the chat.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PortalChatTest {
    private static AccountServer server;

    @BeforeClass
    public static void startHosts() throws Exception {
        server = StartApp.hosts();
        server.setPortal(true);
    }

    @AfterClass
    public static void stopHosts() throws Exception {
        if (server != null)
            server.setPortal(false);
        StartApp.stopHosts();
    }

    @Test
    public void aTextGoesAndComesOverThePortal() throws Exception {
        String run = String.valueOf(System.currentTimeMillis() % 100000);
        String user = "u.t1.pia" + run, peer = "u.t1.pete" + run;
        StartApp.Host host = new StartApp.Host();
        host.launch();
        host.enrol(user);
        for (String step : new String[] {
                "user " + peer, "menu menu_new_chat", "popup menu_new_peer_chat", "tap menu_search",
                "type search_src_text pete" + run, "wait 2000", "press pete" + run, "wait 2000",
                "type chat_control_message_input hello over the portal", "tap chat_control_send_button", "wait 3000"}) {
            host.step(step);
        }
        String me = user + "@localhost", other = peer + "@localhost";
        assertEquals(host.screen("sent"), Collections.singletonList(me + ": hello over the portal"),
                server.portalTexts(me, other));

        server.sendPortalText(other, me, "and back again");
        host.waitFor(3000);
        String shown = host.screen("received");
        assertTrue(shown, shown.contains("\"and back again\""));
    }
}
