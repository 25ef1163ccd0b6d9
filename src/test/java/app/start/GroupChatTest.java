package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import com.renviro.ontalk.ui.conversation.ChatActivity;

import app.core.MessageExtensions;
import app.core.TalkContract;
import stubs.server.AccountServer;

/**
 * Job 12 in a group, from the start: a group of three made with the New group steps opens in its
 * chat under the group's name; a text sent there reaches a member's device (a chat message naming
 * the group, as the app sends group messages), and a member's text to the group shows in its chat,
 * read as it comes while the chat is shown.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GroupChatTest {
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
    public void aTextReachesAMemberAndTheirsShows() throws Exception {
        String run = String.valueOf(System.nanoTime() % 100000);
        String me = "u.t1.gia" + run, a = "amy" + run, b = "bo" + run;
        StartApp.Host host = new StartApp.Host();
        host.launch();
        host.enrol(me);
        for (String step : new String[] {
                "user u.t1." + a, "user u.t1." + b,
                "menu menu_new_chat", "popup menu_new_group", "tap menu_search", "type search_src_text " + a,
                "wait 2000", "press " + a, "type search_src_text " + b, "wait 2000", "press " + b, "tap okButton",
                "type et_group_subject Crew", "tap btn_ok", "wait 4000"}) {
            host.step(step);
        }
        String screen = host.screen("group chat");
        assertTrue(screen, host.top() instanceof ChatActivity);
        assertTrue(screen, screen.contains("toolbar_title AppCompatTextView \"Crew\""));
        String group = host.top().getIntent().getStringExtra(ChatActivity.EXTRA_CONVERSATION_ID);

        // The member's device is signed in to prosody while the app sends.
        String member = server.addUser("u.t1." + a).jid;
        XMPPTCPConnection c = Peer.connect(server, StartApp.XMPP_PORT, member.substring(member.indexOf('@') + 1));
        List<Message> received = new ArrayList<>();
        c.addAsyncStanzaListener(stanza -> {
            synchronized (received) {
                received.add((Message) stanza);
            }
        }, stanza -> stanza instanceof Message && ((Message) stanza).getBody() != null);
        try {
            c.login("u.t1." + a, server.signInXmpp("u.t1." + a), Resourcepart.from("peer"));
            c.sendStanza(new Presence(Presence.Type.available));
            host.step("type chat_control_message_input hello crew");
            host.step("tap chat_control_send_button");
            host.step("wait 3000");
            Message got = null;
            synchronized (received) {
                for (Message m : received)
                    if ("hello crew".equals(m.getBody()))
                        got = m;
            }
            assertTrue("the member got " + received, got != null);
            assertEquals(me + "@localhost", got.getFrom().asBareJid().toString());
            assertTrue(got.toXML().toString(), got.toXML().toString().contains("com.renviro.groupchat")
                    && got.toXML().toString().contains("id=\"" + group + "\""));

            Message reply = new Message(JidCreate.entityBareFrom(me + "@localhost"), "hi from amy");
            reply.setType(Message.Type.chat);
            MessageExtensions.setGroup(reply, group);
            c.sendStanza(reply);
            host.step("wait 3000");
        } finally {
            c.disconnect();
        }
        // The chat is shown: the member's text is read as it comes.
        try (Cursor m = host.top().getContentResolver().query(TalkContract.Messages.buildMessagesConversationUri(group),
                new String[] {"message_is_read"}, "message_content = ?", new String[] {"hi from amy"}, null)) {
            assertTrue("the member's text is not stored", m != null && m.moveToFirst());
            assertEquals(1, m.getInt(0));
        }
        // A row fills the list's height here: each row is scrolled to in turn.
        assertTrue(host.screen("member's text"), host.top() instanceof ChatActivity);
        int rows = ((RecyclerView) host.top().findViewById(com.renviro.ontalk.R.id.recycler_view)).getAdapter().getItemCount();
        boolean shown = false;
        for (int i = 0; i < rows && !shown; i++) {
            host.step("scroll recycler_view " + i);
            shown = host.screen("row " + i).contains("MentionTextView \"hi from amy\"");
        }
        assertTrue(host.screen("member's text"), shown);
    }

    /** Job 24's member search: a search typed again while the list's page is still loading runs. */
    @Test
    public void aSearchTypedWhileThePageLoadsRuns() throws Exception {
        String run = String.valueOf(System.nanoTime() % 100000);
        String a = "ann" + run;
        StartApp.Host host = new StartApp.Host();
        host.launch();
        host.enrol("u.t1.gus" + run);
        for (String step : new String[] {"user u.t1." + a, "menu menu_new_chat", "popup menu_new_group",
                "tap menu_search", "type search_src_text " + a, "wait 2000"}) {
            host.step(step);
        }
        // Cleared (the list loads its page again) and typed again before that page is in.
        android.widget.TextView search = host.top().findViewById(com.renviro.ontalk.R.id.search_src_text);
        search.setText("");
        search.setText(a);
        host.step("wait 2000");
        String screen = host.screen("searched again");
        assertTrue(screen, screen.contains("item_title_text AppCompatTextView \"" + a + "\""));
    }
}
