package com.renviro.emoji.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.renviro.ontalk.R;
import com.renviro.ontalk.application.OnTalk;
import com.renviro.ontalk.ui.conversation.ChatActivity;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import app.core.Audience;
import app.core.ConversationBaseActivity;
import app.core.ConversationMode;
import app.core.ConversationRepository;
import app.core.Emoji;
import app.core.MembershipState;
import app.start.StartApp;
import rx.schedulers.Schedulers;
import stubs.server.AccountServer;

/**
 * The emoji keyboard in a chat (job 47), on a device enrolled and signed in from the start: the
 * emoji button opens it; emoji picked on two of its pages go into the message input; its backspace
 * key deletes the last one; the recent page of the chat opened again lists both, newest first.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EmojiKeyboardTest {
    private static final String PEER = "u.t1.bob@localhost";
    private static AccountServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AccountServer.start(new File("/tmp/talk-server"), new AccountServer.Settings());
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void pickFromTwoPagesDeleteOneAndKeepThemAsRecent() throws Exception {
        StartApp.Host host = new StartApp.Host();
        host.launch();
        host.enrol("u.t1.emma");
        new ConversationRepository((OnTalk) host.top().getApplication(), Schedulers.immediate()).insertConversation(
                PEER, null, PEER, Audience.PRIVATE, MembershipState.JOINED, ConversationMode.UNKNOWN, 1L, 1L, 0);
        openChat(host);
        host.step("tap chat_control_emoji_button");

        Emoji first = pick(host, 1, 3);
        Emoji second = pick(host, 2, 5);
        TextView input = host.top().findViewById(R.id.chat_control_message_input);
        assertEquals(first.text + second.text, input.getText().toString());
        host.step("tap chat_emoji_keyboard_backspace");
        assertEquals(first.text, input.getText().toString());

        host.step("back");
        openChat(host);
        host.step("tap chat_control_emoji_button");
        host.step("page chat_emoji_keyboard_pager 0");
        GridView recent = shownGrid(host);
        assertEquals(2, recent.getCount());
        assertEquals(second, recent.getItemAtPosition(0));
        assertEquals(first, recent.getItemAtPosition(1));
    }

    /** Opens the conversation from the main list, as its rows do. */
    private static void openChat(StartApp.Host host) throws Exception {
        ((ConversationBaseActivity) host.top()).openChatById(PEER);
        host.step("wait 1500");
        assertTrue(host.screen("open chat"), host.top() instanceof ChatActivity);
    }

    /** Shows page index of the keyboard and picks its emoji at position. */
    private static Emoji pick(StartApp.Host host, int index, int position) throws Exception {
        host.step("page chat_emoji_keyboard_pager " + index);
        Emoji emoji = (Emoji) shownGrid(host).getItemAtPosition(position);
        host.step("item emoji_grid " + position);
        return emoji;
    }

    /** The grid of the keyboard's page shown. */
    private static GridView shownGrid(StartApp.Host host) {
        android.support.v4.view.ViewPager pager = host.top().findViewById(R.id.chat_emoji_keyboard_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i).findViewById(R.id.emoji_grid);
            }
        }
        throw new AssertionError("no page shown");
    }
}
