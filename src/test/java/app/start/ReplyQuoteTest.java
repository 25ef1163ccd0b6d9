package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Collections;

import org.jivesoftware.smack.packet.Message;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import com.renviro.ontalk.R;

import com.renviro.ontalk.ui.conversation.ChatActivity;

import app.core.GroupElement;
import app.core.MentionSpan;
import app.core.MentionedMessage;
import app.core.MentionsExtension;
import app.core.QuoteElement;
import app.core.ShareType;
import stubs.server.AccountServer;

/**
 * Job 16 from the start, in a chat opened from the New popup: a sent text's row menu starts a reply
 * (the row's swipe does the same), shown above the input; the reply sent shows the quoted text in
 * its row and reaches the other user with the quote, and the other user's reply quoting it shows
 * the quote too and is copied from its row's menu. A text sent with the priority flag on is marked in its row and reaches the other
 * user as a priority message (the texts before it are plain). In a group chat, '@' and the start
 * of a name list the matching members; the one chosen is sent as a mention, and a member's text
 * mentioning the user shows the mention marked.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ReplyQuoteTest {
    private static AccountServer server;

    @BeforeClass
    public static void startHosts() throws Exception {
        server = StartApp.hosts();
    }

    @AfterClass
    public static void stopHosts() {
        StartApp.stopHosts();
    }

    @Test
    public void aReplyQuotesTheTextAndAFlaggedTextIsPriority() throws Exception {
        String run = String.valueOf(System.nanoTime() % 100000);
        String user = "u.t1.mia" + run, peer = "u.t1.ned" + run;
        StartApp.Host host = new StartApp.Host();
        host.launch();
        host.enrol(user);
        for (String step : new String[] {
                "receipts " + peer + " delivered", "menu menu_new_chat", "popup menu_new_peer_chat", "tap menu_search",
                "type search_src_text ned" + run, "wait 2000", "press ned" + run, "wait 2000",
                "type chat_control_message_input lunch at one?", "tap chat_control_send_button", "wait 3000"}) {
            host.step(step);
        }
        host.step("hold lunch at one?");
        host.step("action action_message_retry");
        String replying = host.screen("replying");
        assertTrue(replying, replying.contains("chat_reply_message_text AppCompatTextView \"lunch at one?\""));

        host.step("type chat_control_message_input yes, see you there");
        host.step("tap chat_control_send_button");
        host.step("wait 3000");
        String sent = host.screen("sent");
        assertTrue(sent, sent.contains("MentionTextView \"yes, see you there\"")
                && sent.contains("n_7f1202a4 AppCompatTextView \"lunch at one?\"")
                && !sent.contains("chat_reply_message_container"));

        host.step("receipts " + peer + " delivered");
        List<Message> taken = PeerReceipts.taken(peer);
        assertEquals(2, taken.size());
        Message reply = taken.get(1);
        String xml = reply.toXML().toString();
        assertTrue(xml, "yes, see you there".equals(reply.getBody()) && xml.contains("quote")
                && xml.contains(taken.get(0).getStanzaId()) && xml.contains("lunch at one?"));

        QuoteElement quote = new QuoteElement(ShareType.TEXT);
        quote.messageId = reply.getStanzaId();
        quote.sender = user + "@localhost";
        quote.timestamp = System.currentTimeMillis();
        quote.body = "yes, see you there";
        Peer.send(server, StartApp.XMPP_PORT, peer, user, "great", quote);
        host.step("wait 3000");
        String received = host.screen("received");
        assertTrue(received, received.contains("MentionTextView \"great\"")
                && received.contains("n_7f1202a4 AppCompatTextView \"yes, see you there\""));
        // The other user's text copied from its row's menu is on the clipboard.
        host.step("hold great");
        host.step("action action_message_copy");
        assertEquals("great", ((android.content.ClipboardManager) host.top().getSystemService(
                android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        // The priority flag marks the next text only.
        host.step("tap chat_control_flag_button");
        assertTrue(host.top().findViewById(R.id.chat_control_flag_button).isSelected());
        host.step("type chat_control_message_input call me now");
        host.step("tap chat_control_send_button");
        host.step("wait 3000");
        assertFalse(host.top().findViewById(R.id.chat_control_flag_button).isSelected());
        String flagged = host.screen("flagged");
        assertTrue(flagged, flagged.contains("MentionTextView \"call me now\"") && flagged.contains("n_7f1202af AppCompatImageView"));
        host.step("receipts " + peer + " delivered");
        taken = PeerReceipts.taken(peer);
        assertEquals(3, taken.size());
        assertNull(taken.get(1).getExtension("priority", "com.renviro.prioritymessage"));
        assertNotNull(taken.get(2).getExtension("priority", "com.renviro.prioritymessage"));

        // In a group chat, '@' and a name typed list the members who match; one chosen is mentioned.
        host.step("back");
        for (String step : new String[] {"user u.t1.ivy" + run, "menu menu_new_chat", "popup menu_new_group",
                "tap menu_search", "type search_src_text ned" + run, "wait 2000", "press ned" + run,
                "type search_src_text ivy" + run, "wait 2000", "press ivy" + run, "tap okButton",
                "type et_group_subject Lunch", "tap btn_ok", "wait 4000", "type chat_control_message_input @ne"}) {
            host.step(step);
        }
        EditText input = host.top().findViewById(R.id.chat_control_message_input);
        input.setSelection(input.length());
        host.step("wait 2000");
        String suggested = host.screen("suggested");
        assertTrue(suggested, suggested.contains("displayName AppCompatTextView \"ned" + run + '"')
                && !suggested.contains("\"ivy" + run + '"'));
        host.step("press ned" + run);
        host.step("tap chat_control_send_button");
        host.step("wait 3000");
        host.step("receipts " + peer + " delivered");
        taken = PeerReceipts.taken(peer);
        String mention = taken.get(taken.size() - 1).toXML().toString();
        assertTrue(mention, mention.contains("@ned" + run) && mention.contains("mentions")
                && mention.contains(peer + "@localhost"));

        // A member's text that mentions the user shows the mention marked.
        GroupElement group = new GroupElement();
        group.id = host.top().getIntent().getStringExtra(ChatActivity.EXTRA_CONVERSATION_ID);
        String text = "@mia" + run + " ok";
        Peer.send(server, StartApp.XMPP_PORT, peer, user, text, group, new MentionsExtension(
                Collections.singletonList(new MentionedMessage.Mention(0, text.length() - 3, user + "@localhost"))));
        host.step("wait 3000");
        RecyclerView list = host.top().findViewById(R.id.recycler_view);
        host.step("scroll recycler_view " + (list.getAdapter().getItemCount() - 1));
        TextView shown = withText(list, text);
        assertNotNull(host.screen("mentioned"), shown);
        assertEquals(1, ((Spanned) shown.getText()).getSpans(0, text.length(), MentionSpan.class).length);
    }

    /** The shown text view showing TEXT under V, or null. */
    private static TextView withText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()))
            return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }
}
