package app.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * Job 44 as far as the first commit reaches it: a chat's notification setting is kept per chat on
 * the server (api/v2/notification/settings/.../conversation/peer/JID), and a new chat reads it.
 * Here the user muted the chat with jack on the server before jack writes; when jack's first
 * message opens the chat, the app reads the setting: the chat shows muted in the list and brings
 * no notification, while kim's chat, with no setting, is not muted and is notified.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MutedChatTest {
    @BeforeClass
    public static void startHosts() throws Exception {
        StartApp.hosts();
    }

    @AfterClass
    public static void stopHosts() {
        StartApp.stopHosts();
    }

    @Test
    public void aChatMutedOnTheServerShowsMuted() throws Exception {
        String run = String.valueOf(System.currentTimeMillis() % 100000);
        String user = "u.t1.mia" + run, muted = "u.t1.jack" + run, other = "u.t1.kim" + run;
        // the chat's setting as the server keeps what is posted to its path (tenant, user, peer)
        File setting = new File(StartApp.SERVER_DIR, "store/api/v2/notification/settings/user/t1/mia" + run
                + "/conversation/peer/" + muted + "@localhost.json");
        setting.getParentFile().mkdirs();
        Files.write(setting.toPath(), "{\"mode\":\"mute\"}".getBytes(StandardCharsets.UTF_8));

        StartApp.Host host = new StartApp.Host();
        host.launch();
        host.enrol(user);
        for (String step : new String[] {
                "peer " + muted + " Lunch at noon?", "wait 3000"}) {
            host.step(step);
        }
        // jack's chat: shown muted, and his message brings no notification
        String screen = host.screen("muted");
        String row = row(screen, "jack" + run);
        assertTrue(screen, row != null && row.contains("notification_badge"));
        assertFalse(screen, screen.contains("New messages"));

        // kim's chat, with no setting: not muted, and her message is notified
        host.step("peer " + other + " Coffee?");
        host.step("wait 3000");
        screen = host.screen("not muted");
        row = row(screen, "kim" + run);
        assertTrue(screen, row != null && !row.contains("notification_badge"));
        assertTrue(screen, screen.contains("New messages") && screen.contains("kim" + run));
    }

    /** The printed list row under the title NAME, up to the next row. */
    private static String row(String screen, String name) {
        for (String row : screen.split("item_title_text"))
            if (row.startsWith(" AppCompatTextView \"" + name + "\""))
                return row;
        return null;
    }
}
