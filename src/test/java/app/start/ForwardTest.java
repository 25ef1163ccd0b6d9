package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import com.renviro.ontalk.ui.conversation.ChatActivity;

import app.core.TalkContract;

/**
 * Job 20 from the start: a text sent in one chat is forwarded from its row's menu to another
 * chat, chosen in the forward screen's list of chats; the Forward button, or the preview the
 * menu's OK opens, sends it there and opens that chat, which shows it; a file's row in the preview
 * shows its caption.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ForwardTest {
    @BeforeClass
    public static void startHosts() throws Exception {
        StartApp.hosts();
    }

    @AfterClass
    public static void stopHosts() {
        StartApp.stopHosts();
    }

    @Test
    public void aForwardedTextIsSentInTheOtherChat() throws Exception {
        String run = String.valueOf(System.nanoTime() % 100000);
        StartApp.Host host = forwardToHal(run, "tap ok_button", "wait 5000");
        String screen = host.screen("forwarded");
        assertTrue(screen, host.top() instanceof ChatActivity);
        assertTrue(screen, screen.contains("toolbar_title AppCompatTextView \"hal" + run + '"')
                && screen.contains("MentionTextView \"meet at noon\""));
        host.step("receipts u.t1.hal" + run + " delivered");
        List<String> bodies = new ArrayList<>();
        for (org.jivesoftware.smack.packet.Message m : PeerReceipts.taken("u.t1.hal" + run))
            bodies.add(m.getBody());
        assertTrue(bodies.toString(), bodies.contains("meet at noon"));
    }

    /**
     * The options menu's OK opens the preview of what is forwarded where (the chosen chat as a chip,
     * the text as an editable row); its Forward button sends the text with a note added in the
     * preview and opens that chat.
     */
    @Test
    public void aTextIsForwardedThroughThePreview() throws Exception {
        String run = String.valueOf(System.nanoTime() % 100000);
        StartApp.Host host = forwardToHal(run, "menu action_ok", "wait 2000");
        String screen = host.screen("preview");
        assertTrue(screen, host.top() instanceof com.renviro.ontalk.ui.share.ForwardToPreviewActivity);
        assertTrue(screen, screen.contains("name_text AppCompatTextView \"hal" + run + '"')
                && screen.contains("CallbackEditText \"meet at noon\""));
        // the preview's app bar on top, above its buttons
        assertTrue(screen, above(host, com.renviro.ontalk.R.id.n_7f120094, com.renviro.ontalk.R.id.n_7f120022));
        for (String step : new String[] {"type n_7f120182 see you there", "tap n_7f120022", "wait 5000"}) {
            host.step(step);
        }
        screen = host.screen("forwarded");
        assertTrue(screen, host.top() instanceof ChatActivity);
        assertTrue(screen, screen.contains("toolbar_title AppCompatTextView \"hal" + run + '"')
                && screen.contains("MentionTextView \"see you there\""));
        List<String> texts = new ArrayList<>();
        try (Cursor c = host.top().getContentResolver().query(TalkContract.Messages.buildMessagesConversationUri(
                "u.t1.hal" + run + "@localhost"), new String[] {"message_content"}, null, null, "message_created_ts ASC")) {
            while (c != null && c.moveToNext()) {
                texts.add(c.getString(0));
            }
        }
        assertEquals("[hello hal, meet at noon, see you there]", texts.toString());
    }

    /** The preview, turned with the phone, still shows the text and forwards it to the chosen chat. */
    @Test
    public void aTurnedPreviewStillForwards() throws Exception {
        String run = String.valueOf(System.nanoTime() % 100000);
        StartApp.Host host = forwardToHal(run, "menu action_ok", "wait 2000", "rotate", "wait 1000");
        String screen = host.screen("turned");
        assertTrue(screen, screen.contains("CallbackEditText \"meet at noon\""));
        host.step("tap n_7f120022");
        host.step("wait 5000");
        screen = host.screen("forwarded");
        assertTrue(screen, host.top() instanceof ChatActivity
                && screen.contains("toolbar_title AppCompatTextView \"hal" + run + '"'));
    }

    /** A file forwarded through the preview: its row shows the file's caption (none), not its message id. */
    @Test
    public void aForwardedFileShowsItsCaptionInThePreview() throws Exception {
        String run = String.valueOf(System.nanoTime() % 100000);
        StartApp.Host host = forward(run, new String[] {"tap chat_control_picture_button", "press File",
                "choose src/test/resources/media/report.pdf", "wait 4000"}, "PDF", "menu action_ok", "wait 2000");
        android.widget.TextView caption = host.top().findViewById(com.renviro.ontalk.R.id.n_7f12027b);
        assertEquals(host.screen("preview"), "", caption.getText().toString());
    }

    private static StartApp.Host forwardToHal(String run, String... last) throws Exception {
        return forward(run, new String[] {"type chat_control_message_input meet at noon",
                "tap chat_control_send_button", "wait 3000"}, "meet at noon", last);
    }

    /**
     * Enrols, sends a text to hal and takes the steps SENT in gus's chat, forwards the row showing
     * HELD from its menu, chooses hal in the forward screen and takes the steps LAST there.
     */
    private static StartApp.Host forward(String run, String[] sent, String held, String... last) throws Exception {
        String user = "u.t1.fay" + run;
        StartApp.Host host = new StartApp.Host();
        host.launch();
        host.enrol(user);
        for (String step : new String[] {
                "receipts u.t1.gus" + run + " delivered", "receipts u.t1.hal" + run + " delivered",
                "menu menu_new_chat", "popup menu_new_peer_chat", "tap menu_search",
                "type search_src_text hal" + run, "wait 2000", "press hal" + run, "wait 2000",
                "type chat_control_message_input hello hal", "tap chat_control_send_button", "wait 2000", "back", "wait 1000",
                "menu menu_new_chat", "popup menu_new_peer_chat", "tap menu_search",
                "type search_src_text gus" + run, "wait 2000", "press gus" + run, "wait 2000"}) {
            host.step(step);
        }
        for (String step : sent) {
            host.step(step);
        }
        for (String step : new String[] {"hold " + held, "action action_message_forward", "wait 2000", "press hal" + run, "wait 1000"}) {
            host.step(step);
        }
        // the forward screen's app bar on top, above its buttons and tabs
        assertTrue(host.screen("forward"), above(host, com.renviro.ontalk.R.id.toolbar, com.renviro.ontalk.R.id.cancel_button));
        for (String step : last) {
            host.step(step);
        }
        return host;
    }

    /** Whether the top screen's view UPPER stands higher in the window than its view LOWER. */
    private static boolean above(StartApp.Host host, int upper, int lower) {
        int[] top = new int[2], below = new int[2];
        host.top().findViewById(upper).getLocationInWindow(top);
        host.top().findViewById(lower).getLocationInWindow(below);
        return top[1] < below[1];
    }
}
