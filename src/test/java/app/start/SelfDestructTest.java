package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import com.renviro.ontalk.ui.media.SelfDestructViewerActivity;
import org.robolectric.annotation.ConscryptMode;

/**
 * Job 17 from the start: a new device enrols, opens a chat with another user, sets the chat's
 * timer to 30 seconds in the timer dialog and sends a text through prosody; the server's ack marks
 * it sent and starts its timer 30 seconds on. Leaving the chat runs the self-destruct check, which
 * sets its alarm for that time; once the device's clock passes it, the check removes the text.
 * And the other way: another user's self-destructing text shows locked in the chat; its button
 * opens it in the self-destruct viewer (its timer starts), which closes when the time is up, and
 * the check removes the text.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SelfDestructTest {
    @BeforeClass
    public static void startHosts() throws Exception {
        StartApp.hosts();
    }

    @AfterClass
    public static void stopHosts() {
        StartApp.stopHosts();
    }

    @Test
    public void timedTextsGoWhenTheirTimeIsUp() throws Exception {
        String run = String.valueOf(System.currentTimeMillis() % 100000);
        String user = "u.t1.sam" + run, peer = "u.t1.tim" + run;
        StartApp.Host host = new StartApp.Host();
        host.launch();
        host.enrol(user);
        for (String step : new String[] {
                "receipts " + peer + " delivered", "menu menu_new_chat", "popup menu_new_peer_chat", "tap menu_search",
                "type search_src_text tim" + run, "wait 2000", "press tim" + run, "wait 2000",
                "tap chat_control_timer_button", "wait 500", "pick secondPicker 1", "tap positiveButton", "wait 500",
                "type chat_control_message_input gone soon", "tap chat_control_send_button", "wait 3000"}) {
            host.step(step);
        }
        Activity chat = host.top();
        String jid = peer + "@localhost";
        List<String> sent = texts(chat, jid);
        assertEquals(host.screen("sent"), 1, sent.size());
        assertTrue(sent.toString(), sent.get(0).startsWith("gone soon SENT 30 ") && !sent.get(0).endsWith(" 0"));

        host.step("back");
        host.step("later 31");
        host.step("wait 1000");
        assertEquals(host.screen("gone"), "[]", texts(host.top(), jid).toString());

        // The other user's self-destructing text: locked in the chat until its button opens it.
        for (String step : new String[] {"peer " + peer + " destruct=20 for your eyes only", "wait 4000",
                "press tim" + run, "wait 2000"}) {
            host.step(step);
        }
        List<String> received = texts(host.top(), jid);
        String locked = host.screen("locked");
        assertEquals(locked, 1, received.size());
        assertTrue(received.toString(), received.get(0).startsWith("for your eyes only ") && received.get(0).endsWith(" 20 0"));
        assertTrue(locked, !locked.contains("\"for your eyes only\""));

        host.step("tap n_7f120022");
        host.step("wait 1000");
        String open = host.screen("open");
        assertTrue(open, open.contains("activity: com.renviro.ontalk.ui.media.SelfDestructViewerActivity"));
        assertTrue(open, open.contains("\"for your eyes only\""));
        assertTrue(texts(host.top(), jid).toString(), !texts(host.top(), jid).get(0).endsWith(" 0"));

        host.step("later 21");
        host.step("wait 1000");
        String after = host.screen("viewer closed");
        assertTrue(after, after.contains("activity: com.renviro.ontalk.ui.conversation.ChatActivity")
                && !after.contains("for your eyes only"));
        assertEquals(after, "[]", texts(host.top(), jid).toString());
    }

    @Test
    public void viewerClosesOnTimeAfterARotation() {
        Intent open = new Intent().putExtra(SelfDestructViewerActivity.EXTRA_TEXT, "for your eyes only")
                .putExtra(SelfDestructViewerActivity.EXTRA_REMAINING_MILLIS, 20000L);
        ActivityController<SelfDestructViewerActivity> viewer =
                Robolectric.buildActivity(SelfDestructViewerActivity.class, open).setup();
        ShadowLooper.idleMainLooper(12, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue("closed early", !viewer.get().isFinishing());
        viewer.recreate();
        ShadowLooper.idleMainLooper(9, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue("still shown after its 20 seconds", viewer.get().isFinishing());
    }

    /** The conversation's texts with their states, self-destruct intervals and times, oldest first. */
    private static List<String> texts(Activity a, String conversation) {
        List<String> out = new ArrayList<>();
        try (Cursor c = a.getContentResolver().query(app.core.TalkContract.Messages.buildMessagesConversationUri(conversation),
                new String[] {"message_content", "message_state", "message_self_destruct_interval", "message_self_destruct_ts"},
                null, null, "message_created_ts ASC")) {
            while (c != null && c.moveToNext()) {
                if (c.getString(0) != null) {
                    out.add(c.getString(0) + " " + app.core.DeliveryState.fromCode(c.getInt(1)) + " " + c.getInt(2) + " " + c.getLong(3));
                }
            }
        }
        return out;
    }
}
