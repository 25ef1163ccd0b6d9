package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.start.StartApp;

import com.renviro.ontalk.R;
import com.renviro.ontalk.ui.call.VoiceCallActivity;
import com.renviro.ontalk.ui.contact.ContactCardActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AccountServer;

/**
 * Job 33, a voice call over SIP: from a contact's card the voice button places the call through
 * the voice service (registered with the pjsua2 stand-in, whose far end answers); the call screen
 * rings and connects; a second call arriving meanwhile is refused busy
 * and leaves the first one up; hanging up ends it, closes the screen and logs the call for the
 * contact's conversation, which its call log screen lists. A call from the contact rings with a
 * notification whose answer action opens the call screen and connects.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VoiceCallTest {
    static final String BOB = "u.t1.bob@localhost";
    private static AccountServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AccountServer.start(new File("/tmp/talk-server"), new AccountServer.Settings());
        server.addUser("u.t1.bob");
    }

    @AfterClass
    public static void stopServer() {
        if (server != null)
            server.stop();
    }

    @Test
    public void theVoiceButtonCallsTheContactAndTheCallIsLogged() throws Exception {
        StartApp.Host host = signIn();
        VoiceService voice = ((BaseActivity) host.top()).voiceServiceClient.service;
        assertEquals(200, voice.getRegistrationStatus());
        // The user's own card and the contact's, as the roster sync stores them.
        contact(voice, voice.sessionManager.jid);
        openCard(host, contact(voice, BOB));
        for (int button : new int[] {R.id.contact_card_message, R.id.contact_card_call_voice, R.id.contact_card_call_video, R.id.contact_card_info})
            assertNotNull(((android.widget.ImageView) host.top().findViewById(button)).getDrawable());

        List<String> states = recordStates(host.top().getApplication(), R.id.call_state);
        host.step("tap contact_card_call_voice");
        Activity call = host.top();
        assertTrue(host.screen("voice"), call instanceof VoiceCallActivity);
        host.waitFor(2500);
        TextView state = call.findViewById(R.id.call_state);
        String ringing = call.getString(R.string.voice_call_state_ringing);
        String connected = call.getString(R.string.voice_call_state_connected);
        assertTrue(states.toString(), states.contains(ringing) && states.indexOf(ringing) < states.indexOf(connected));
        assertEquals(connected, state.getText().toString());
        assertEquals("bob", ((TextView) call.findViewById(R.id.callee_details)).getText().toString());

        // A second call while this one is up: refused, the first stays on screen and connected.
        voice.callRegistry.receiveCall("sip:u.t1.carol@localhost", false);
        host.waitFor(1000);
        assertTrue(host.top() == call);
        assertEquals(1, voice.callRegistry.calls.size());

        host.step("tap decline_button");
        host.waitFor(1000);
        assertEquals(call.getString(R.string.voice_call_state_ended), state.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        host.settle();
        assertTrue(call.isFinishing());

        host.waitFor(1000);
        Cursor c = call.getContentResolver().query(TalkContract.Calls.CALLS_URI, null,
                "call_conversation_id = ?", new String[] {BOB}, null);
        assertNotNull(c);
        assertTrue(c.moveToFirst());
        assertEquals(CallDirection.OUTGOING.code, c.getInt(c.getColumnIndexOrThrow("call_type")));
        c.close();

        // The conversation's call log lists it.
        Bundle extras = new Bundle();
        extras.putParcelable("com.renviro.talk.extras.CONVERSATION", (Parcelable) voice.roster.getConversation(BOB));
        Activity top = host.top();
        top.startActivity(new Intent(top, RecordPlaybackHostActivity.class).putExtra("com.renviro.talk.extras.BUNDLE", extras));
        host.settle();
        host.waitFor(1500);
        TextView row = host.top().findViewById(R.id.item_title_text);
        assertNotNull(host.screen("call log"), row);
        assertEquals("bob", row.getText().toString());

        // The contact calls back: the incoming call's notification (titled with the name found for
        // the caller's SIP address, else "incoming call") has an answer action that opens the call
        // screen, which answers.
        voice.callRegistry.receiveCall("sip:" + BOB, false);
        host.waitFor(1000);
        android.app.Notification ring = shadowOf((android.app.NotificationManager) top.getSystemService(
                android.content.Context.NOTIFICATION_SERVICE)).getNotification(4097);
        assertEquals(top.getString(R.string.incoming_call), ring.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString());
        ring.actions[0].actionIntent.send();
        host.settle();
        host.waitFor(1500);
        Activity answered = host.top();
        assertTrue(host.screen("answered"), answered instanceof VoiceCallActivity);
        assertEquals(connected, ((TextView) answered.findViewById(R.id.call_state)).getText().toString());

        // The card's video button while this call is up: the call manager refuses it busy, which
        // the card tells with its busy notice.
        openCard(host, contact(voice, BOB));
        host.step("tap contact_card_call_video");
        host.waitFor(1000);
        assertEquals(answered.getString(R.string.n_7f0a015e), String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    /** Enrols a new device from the start with the enrolment steps and lands on the main list. */
    static StartApp.Host signIn() throws Exception {
        StartApp.Host host = new StartApp.Host();
        host.launch();
        BufferedReader steps = new BufferedReader(new InputStreamReader(
                VoiceCallTest.class.getResourceAsStream("/steps/enrol.txt"), StandardCharsets.UTF_8));
        for (String line; (line = steps.readLine()) != null;) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#"))
                host.step(line);
        }
        host.waitFor(2000);
        return host;
    }

    /** The contact as the app stores it, fetched from the server as the voice service does. */
    static ConversationInfoView contact(VoiceService voice, String jid) throws Exception {
        voice.roomLoader.fetchContactInfo2(jid.substring(0, jid.indexOf('@')), true);
        return voice.contactCache.getOrLoadContact(jid);
    }

    /** Opens the contact's card as the contact list does. */
    static void openCard(StartApp.Host host, ConversationInfoView contact) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.renviro.talk.extras.CONTACT", (Parcelable) contact);
        Activity top = host.top();
        top.startActivity(new Intent(top, ContactCardActivity.class).putExtra("com.renviro.talk.extras.CONTACT", bundle));
        host.settle();
    }

    /** The texts the view with that id shows on the next call screen, in order, from its creation on. */
    static List<String> recordStates(Application app, final int viewId) {
        final List<String> seen = new ArrayList<>();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostCreated(Activity activity, Bundle state) {
                TextView view = activity.findViewById(viewId);
                if (view != null && seen.isEmpty())
                    view.addTextChangedListener(new Recorder(seen));
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        return seen;
    }

    static final class Recorder implements TextWatcher {
        private final List<String> seen;

        Recorder(List<String> seen) {
            this.seen = seen;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            seen.add(s.toString());
        }
    }
}
