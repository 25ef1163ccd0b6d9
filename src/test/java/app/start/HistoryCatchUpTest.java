package app.start;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * Job 14, history catch-up, from the start: a message sent to a user before that user has any
 * device reaches nobody through prosody, but the server keeps it in its history; the device the
 * user then enrols catches up after signing in and lists the conversation with that message.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HistoryCatchUpTest {
    private static stubs.server.AccountServer server;

    @BeforeClass
    public static void startHosts() throws Exception {
        server = StartApp.hosts();
    }

    @AfterClass
    public static void stopHosts() {
        StartApp.stopHosts();
    }

    @Test
    public void aMessageSentBeforeEnrolmentIsListedAfterTheCatchUp() throws Exception {
        // A new user each run: the server stand-in's data (users, history) outlives a run.
        String user = "u.t1.kim" + System.currentTimeMillis() % 100000;
        Peer.send(server, StartApp.XMPP_PORT, "u.t1.leo", user, "Welcome aboard");
        StartApp.Host host = new StartApp.Host();
        host.launch();
        for (String step : new String[] {"wait 1000", "allow", "wait 1000", "type edit_text_enroll_id " + user,
                "type edit_text_pass Passw0rd!2345", "type edit_text_confirm_pass Passw0rd!2345",
                "tap btn_request_enroll", "wait 3000", "otp edittext_enroll_code", "tap button_enroll", "wait 6000"}) {
            host.step(step);
        }
        String screen = host.screen("catch-up");
        assertTrue(screen, screen.contains("item_title_text AppCompatTextView \"leo\""));
        assertTrue(screen, screen.contains("item_subtitle_text AppCompatTextView \"Welcome aboard\""));
    }
}
