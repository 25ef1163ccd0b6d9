package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import com.renviro.ontalk.ui.conversation.ChatActivity;
import com.renviro.ontalk.ui.star.StarListActivity;

/**
 * Jobs 19 and 15 from the start, in a chat opened from the New popup: a text sent is starred from
 * its row's menu and found in the main list's starred messages (the star kept by the server
 * stand-in), whose Select mode forwards it; a text sent is recalled from its row's menu, which sends
 * the recall notice and clears its text, and another is deleted; neither leaves its progress open.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StarRecallTest {
    @BeforeClass
    public static void startHosts() throws Exception {
        StartApp.hosts();
    }

    @AfterClass
    public static void stopHosts() {
        StartApp.stopHosts();
    }

    /** Enrols a new user and sends TEXT to a new peer; ends in the chat. */
    private static StartApp.Host chatWith(String text) throws Exception {
        String run = String.valueOf(System.nanoTime() % 100000);
        String user = "u.t1.cat" + run, peer = "u.t1.dan" + run;
        StartApp.Host host = new StartApp.Host();
        host.launch();
        host.enrol(user);
        for (String step : new String[] {
                "receipts " + peer + " delivered", "menu menu_new_chat", "popup menu_new_peer_chat", "tap menu_search",
                "type search_src_text dan" + run, "wait 2000", "press dan" + run, "wait 2000",
                "type chat_control_message_input " + text, "tap chat_control_send_button", "wait 3000"}) {
            host.step(step);
        }
        assertTrue(host.screen("sent"), host.top() instanceof ChatActivity && host.screen("sent").contains('"' + text + '"'));
        return host;
    }

    @Test
    public void aStarredTextIsInTheStarList() throws Exception {
        StartApp.Host host = chatWith("see you at five");
        host.step("hold see you at five");
        host.step("action action_message_first");
        host.step("wait 2000");
        host.step("back");
        host.step("menu menu_new_request");
        host.step("wait 2000");
        String screen = host.screen("stars");
        assertTrue(screen, host.top() instanceof StarListActivity);
        assertTrue(screen, screen.contains("gridview_item MessageView") && screen.contains("sender_name AppCompatTextView \"Me\"")
                && !screen.contains("empty_data_text") && !screen.contains("action_select"));
        // The list's Select mode forwards a star picked in it.
        host.step("menu action_select");
        host.step("press see you at five");
        host.step("action action_message_forward");
        host.step("wait 2000");
        assertTrue(host.screen("forward"), host.top() instanceof app.core.ForwardToShareActivity);
    }

    @Test
    public void aRecalledTextIsCleared() throws Exception {
        StartApp.Host host = chatWith("wrong chat");
        host.step("hold wrong chat");
        host.step("action action_message_undo");
        host.step("dialog positive");
        host.step("wait 2000");
        String screen = host.screen("recalled");
        assertTrue(screen, host.top() instanceof ChatActivity);
        assertTrue(screen, !screen.contains("\"wrong chat\""));
        // The recalled row says when it was recalled.
        String notice = host.top().getString(com.renviro.ontalk.R.string.n_7f0a0261, "");
        assertEquals(screen, 1, screen.split(java.util.regex.Pattern.quote("MentionTextView \"" + notice), -1).length - 1);
        // The progress shown while the server was asked is closed once it has answered.
        assertTrue(screen, !screen.contains("\ndialog:\n"));
        // A text deleted from its row's menu is gone, its progress closed too.
        for (String step : new String[] {"type chat_control_message_input sent twice", "tap chat_control_send_button",
                "wait 3000", "hold sent twice", "action action_message_download", "dialog positive", "wait 2000"}) {
            host.step(step);
        }
        screen = host.screen("deleted");
        assertTrue(screen, !screen.contains("\"sent twice\"") && !screen.contains("\ndialog:\n"));
    }

    /** A selected text deleted meanwhile, as a delete notice marks it, leaves the chat shown. */
    @Test
    public void aSelectedTextDeletedMeanwhileGoes() throws Exception {
        StartApp.Host host = chatWith("gone elsewhere");
        host.step("hold gone elsewhere");
        markDeleted(host, "gone elsewhere");
        host.step("wait 2000");
        String screen = host.screen("deleted elsewhere");
        assertTrue(screen, host.top() instanceof ChatActivity && !screen.contains("\"gone elsewhere\""));
    }

    /** A star selected in the star list and deleted meanwhile leaves the list shown. */
    @Test
    public void aSelectedStarDeletedMeanwhileGoes() throws Exception {
        StartApp.Host host = chatWith("gone from stars");
        for (String step : new String[] {"hold gone from stars", "action action_message_first", "wait 2000", "back",
                "menu menu_new_request", "wait 2000", "menu action_select", "press gone from stars"}) {
            host.step(step);
        }
        markDeleted(host, "gone from stars");
        host.step("wait 2000");
        String screen = host.screen("deleted elsewhere");
        assertTrue(screen, host.top() instanceof StarListActivity && !screen.contains("\"gone from stars\""));
    }

    /** Marks the text TEXT deleted, as a delete notice does. */
    private static void markDeleted(StartApp.Host host, String text) {
        android.content.ContentResolver resolver = host.top().getContentResolver();
        String id;
        try (android.database.Cursor c = resolver.query(app.core.TalkContract.Messages.MESSAGES_URI,
                new String[] {"message_id"}, "message_content = ?", new String[] {text}, null)) {
            assertTrue(c != null && c.moveToFirst());
            id = c.getString(0);
        }
        android.content.ContentValues deleted = new android.content.ContentValues();
        deleted.put("message_deleted_ts", System.currentTimeMillis());
        resolver.update(app.core.TalkContract.Messages.buildMessageUri(id), deleted, null, null);
    }
}
