package app.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import app.core.TimestampElement;

/**
 * Job 18, the data-lifespan purge, from the start: the server stand-in's settings give messages a
 * lifespan of 30 days; a message received now is still listed, and once 31 days have passed (the
 * device clock moves on and the hourly lifespan check runs) it is gone from its conversation,
 * which is kept with no unread count.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DataLifespanPurgeTest {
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
    public void aMessageOlderThanTheLifespanIsRemoved() throws Exception {
        // A new user each run: the server stand-in's data (users, history) outlives a run.
        String user = "u.t1.mia" + System.currentTimeMillis() % 100000;
        StartApp.Host host = new StartApp.Host();
        host.launch();
        host.enrol(user);
        for (String step : new String[] {
                "peer u.t1.ned Old news", "wait 4000"}) {
            host.step(step);
        }
        String before = host.screen("received");
        assertTrue(before, before.contains("item_subtitle_text AppCompatTextView \"Old news\""));
        host.step("later 2678400");
        host.step("wait 2000");
        String after = host.screen("31 days later");
        assertTrue(after, after.contains("item_title_text AppCompatTextView \"ned\""));
        assertFalse(after, after.contains("Old news"));
        assertFalse(after, after.contains("unread_badge_layout"));
    }

    @Test
    public void aMessageWrittenBeforeTheLifespanIsNotStored() throws Exception {
        String user = "u.t1.max" + System.currentTimeMillis() % 100000;
        StartApp.Host host = new StartApp.Host();
        host.launch();
        host.enrol(user);
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        String written = utc.format(new Date(System.currentTimeMillis() - 40L * 86400000L));
        Peer.send(server, StartApp.XMPP_PORT, "u.t1.oli", user, "Stale news", new TimestampElement(written));
        Peer.send(server, StartApp.XMPP_PORT, "u.t1.pam", user, "Fresh news");
        host.step("wait 4000");
        String screen = host.screen("received");
        assertTrue(screen, screen.contains("item_subtitle_text AppCompatTextView \"Fresh news\""));
        assertFalse(screen, screen.contains("Stale news"));
    }
}
