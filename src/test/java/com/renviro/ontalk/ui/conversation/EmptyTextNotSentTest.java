/*
 * Enrols a new user through the enrolment screens step by step, inserts a private conversation
 * with PEER directly through ConversationRepository, and opens it through the activity. It then
 * puts three spaces into the chat input and taps send. Afterwards the input must still hold the
 * spaces, and the messages query for PEER's conversation must return no rows.
 */
package com.renviro.ontalk.ui.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.TextView;

import com.renviro.ontalk.R;
import com.renviro.ontalk.application.OnTalk;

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
import app.core.MembershipState;
import app.core.TalkContract;
import app.start.StartApp;
import rx.schedulers.Schedulers;
import stubs.server.AccountServer;

/**
 * Job 12, on a device enrolled and signed in from the start: in a chat, an input of spaces only is
 * not sent (the input keeps it and no message is stored), as the chat input checks.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EmptyTextNotSentTest {
    /**
     * Used as the conversation id when inserting, opening and querying, so all three refer to the
     * same chat.
     */
    private static final String PEER = "u.t1.dave@localhost";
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
    public void spacesAreNotSent() throws Exception {
        StartApp.Host host = new StartApp.Host();
        host.launch();
        // The waits give the server time to answer between requesting enrolment and entering the
        // code.
        for (String step : new String[] {"wait 1000", "allow", "wait 1000", "type edit_text_enroll_id u.t1.carol",
                "type edit_text_pass Passw0rd!2345", "type edit_text_confirm_pass Passw0rd!2345",
                "tap btn_request_enroll", "wait 3000", "otp edittext_enroll_code", "tap button_enroll", "wait 4000"}) {
            // A step that throws IllegalArgumentException is rethrown as an AssertionError whose
            // message is the screen at that step, so a failure shows what was displayed.
            try {
                host.step(step);
            } catch (IllegalArgumentException e) {
                throw new AssertionError(host.screen(step), e);
            }
        }
        OnTalk app = (OnTalk) host.top().getApplication();
        // Schedulers.immediate() runs the insert on this thread, so the conversation exists before
        // openChatById is called.
        new ConversationRepository(app, Schedulers.immediate()).insertConversation(
                PEER, null, PEER, Audience.PRIVATE, MembershipState.JOINED, ConversationMode.UNKNOWN, 1L, 1L, 0);
        ((ConversationBaseActivity) host.top()).openChatById(PEER);
        host.step("wait 1500");
        assertTrue(host.screen("open chat"), host.top() instanceof ChatActivity);

        TextView input = host.top().findViewById(R.id.chat_control_message_input);
        input.setText("   ");
        host.step("tap chat_control_send_button");
        host.step("wait 1000");

        // The spaces staying in the input shows the send was refused rather than sent and cleared.
        assertEquals("   ", input.getText().toString());
        try (Cursor c = app.getContentResolver().query(TalkContract.Messages.buildMessagesConversationUri(PEER),
                null, null, null, null)) {
            // A null cursor is counted as zero rows.
            assertEquals(0, c == null ? 0 : c.getCount());
        }
    }
}
