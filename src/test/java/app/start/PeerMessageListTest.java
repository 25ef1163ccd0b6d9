package app.start;

import static org.junit.Assert.assertFalse;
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
 * Job 11, the conversation list, from the start: a new device enrols and signs in, then another
 * user enrolled on the server stand-in sends a message through prosody; the signed-in user's list
 * shows the conversation with the sender, the text as its preview and an unread count of 1.
 * Once the user has opened the chat and replied, the row shows the reply and no unread count.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PeerMessageListTest {
    @BeforeClass
    public static void startHosts() throws Exception {
        StartApp.hosts();
    }

    @AfterClass
    public static void stopHosts() {
        StartApp.stopHosts();
    }

    @Test
    public void aPeersMessageShowsWithItsPreviewAndUnreadCount() throws Exception {
        // A new user each run: the server stand-in's data (users, history) outlives a run.
        String user = "u.t1.iris" + System.currentTimeMillis() % 100000;
        StartApp.Host host = new StartApp.Host();
        host.launch();
        host.enrol(user);
        for (String step : new String[] {
                "peer u.t1.jack Lunch at noon?", "wait 4000"}) {
            host.step(step);
        }
        String screen = host.screen("peer");
        assertTrue(screen, screen.contains("activity: com.renviro.ontalk.ui.MainListActivity"));
        assertTrue(screen, screen.contains("item_title_text AppCompatTextView \"jack\""));
        assertTrue(screen, screen.contains("item_subtitle_text AppCompatTextView \"Lunch at noon?\""));
        assertTrue(screen, screen.contains("unread_badge_layout AppCompatImageView \"1\""));
        for (String step : new String[] {"press jack", "wait 3000", "type chat_control_message_input See you there",
                "tap chat_control_send_button", "wait 3000", "back", "wait 2000"}) {
            host.step(step);
        }
        screen = host.screen("back");
        assertTrue(screen, screen.contains("activity: com.renviro.ontalk.ui.MainListActivity"));
        assertTrue(screen, screen.contains("item_subtitle_text AppCompatTextView \"See you there\""));
        assertFalse(screen, screen.contains("unread_badge_layout"));
    }
}
