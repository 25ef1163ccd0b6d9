package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.database.Cursor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import app.core.DeliveryState;
import app.core.TalkContract;

/**
 * Jobs 12, 13 and 21 from the start: a new device enrols, opens a chat with another user found by
 * the New popup's peer chat and sends two texts through prosody, both rows shown at once with their
 * text, time and mark; the other user's device takes them and acknowledges their delivery, then
 * reads them: the app marks both received, then read, and the older text's delivery status (its
 * row's menu) names the recipient with both times.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatReceiptsTest {
    @BeforeClass
    public static void startHosts() throws Exception {
        StartApp.hosts();
    }

    @AfterClass
    public static void stopHosts() {
        StartApp.stopHosts();
    }

    @Test
    public void twoTextsAreDeliveredThenRead() throws Exception {
        // New users each run: the server stand-in's data outlives a run.
        String run = String.valueOf(System.currentTimeMillis() % 100000);
        String user = "u.t1.ann" + run, peer = "u.t1.ben" + run;
        StartApp.Host host = new StartApp.Host();
        host.launch();
        host.enrol(user);
        for (String step : new String[] {
                "receipts " + peer + " delivered", "menu menu_new_chat", "popup menu_new_peer_chat", "tap menu_search",
                "type search_src_text ben" + run, "wait 2000", "press ben" + run, "wait 2000",
                "type chat_control_message_input hello", "tap chat_control_send_button", "wait 1000",
                "type chat_control_message_input how are you", "tap chat_control_send_button", "wait 3000"}) {
            host.step(step);
        }
        Activity chat = host.top();
        String jid = peer + "@localhost";
        String sent = host.screen("sent");
        assertEquals(sent, 2, texts(chat, jid).size());
        // Both rows show at once: a text row holds its text, time and mark, no button or spinner.
        assertTrue(sent, sent.contains("\"hello\"") && sent.contains("\"how are you\"")
                && !sent.contains("n_7f120022") && !sent.contains("n_7f1202a7"));
        // The text field keeps at least half the screen's width.
        assertTrue(sent, chat.findViewById(com.renviro.ontalk.R.id.chat_control_message_input).getWidth() * 2
                >= chat.getWindow().getDecorView().getWidth());

        host.step("receipts " + peer + " delivered");
        host.step("wait 2000");
        assertEquals("[hello " + DeliveryState.RECEIVED + ", how are you " + DeliveryState.RECEIVED + "]",
                texts(chat, jid).toString());

        host.step("receipts " + peer + " read");
        host.step("wait 2000");
        assertEquals("[hello " + DeliveryState.READ + ", how are you " + DeliveryState.READ + "]",
                texts(chat, jid).toString());
        assertTrue(host.screen("read"), host.screen("read").contains("\"how are you\""));

        // The chat's first row reads the day.
        host.step("scroll recycler_view 0");
        String top = host.screen("top");
        assertTrue(top, top.contains("MentionTextView \"" + android.text.format.DateUtils.formatDateTime(chat,
                System.currentTimeMillis(), android.text.format.DateUtils.FORMAT_ABBREV_ALL) + '"'));

        // Job 21: the older row's menu shows the message's delivery status, per recipient.
        host.step("hold hello");
        host.step("action action_message_delete_me");
        host.step("wait 1000");
        String status = host.screen("status");
        assertTrue(status, host.top() instanceof com.renviro.ontalk.ui.conversation.DeliveryStatusActivity);
        assertTrue(status, status.contains("\"ben" + run + "\nDelivered ") && status.contains("\nRead "));
    }

    /** The conversation's texts with their delivery states, oldest first. */
    private static List<String> texts(Activity a, String conversation) {
        List<String> out = new ArrayList<>();
        try (Cursor c = a.getContentResolver().query(TalkContract.Messages.buildMessagesConversationUri(conversation),
                new String[] {"message_content", "message_state"}, null, null, "message_created_ts ASC")) {
            while (c != null && c.moveToNext()) {
                if (c.getString(0) != null) {
                    out.add(c.getString(0) + " " + DeliveryState.fromCode(c.getInt(1)));
                }
            }
        }
        return out;
    }
}
