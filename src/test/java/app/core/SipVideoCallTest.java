package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.start.StartApp;

import com.renviro.ontalk.R;
import com.renviro.ontalk.ui.call.VideoCallActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.AccountServer;

/**
 * Job 34, a video call over SIP. Nothing in the app opens the video call screen, so the test
 * opens it on a SIP call with video that the pjsua2 stand-in's far end places to the signed-in
 * user, with video calls on in the server's configuration (the voice service takes it and
 * rings): the screen offers to answer, shows the call connected once answered, and ended when
 * hung up, then closes.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SipVideoCallTest {
    private static AccountServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        AccountServer.Settings settings = new AccountServer.Settings();
        settings.video = true;
        server = AccountServer.start(new File("/tmp/talk-server"), settings);
        server.addUser("u.t1.bob");
    }

    @AfterClass
    public static void stopServer() {
        if (server != null)
            server.stop();
    }

    @Test
    public void anIncomingVideoCallIsAnsweredAndEnded() throws Exception {
        StartApp.Host host = VoiceCallTest.signIn();
        VoiceService voice = ((BaseActivity) host.top()).voiceServiceClient.service;
        VoiceCallTest.contact(voice, voice.sessionManager.jid);
        VoiceCallTest.contact(voice, VoiceCallTest.BOB);
        int callId = voice.callRegistry.receiveCall("sip:" + VoiceCallTest.BOB, true);
        host.waitFor(1000);
        assertEquals(1, voice.callRegistry.calls.size());

        List<String> states = VoiceCallTest.recordStates(host.top().getApplication(), R.id.call_state);
        Activity top = host.top();
        top.startActivity(new Intent(top, VideoCallActivity.class)
                .setAction("com.renviro.talk.voice.action." + MacVerifier.CallEvent.INCOMING_VIDEO_CALL.name())
                .putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.CALL_ID.name(), callId)
                .putExtra("com.renviro.talk.voice.extras." + MacVerifier.CallExtraKey.REMOTE_URI.name(), VoiceCallTest.BOB));
        host.settle();
        Activity call = host.top();
        assertTrue(host.screen("video"), call instanceof VideoCallActivity);
        assertEquals("bob", ((TextView) call.findViewById(R.id.callee_details)).getText().toString());
        assertEquals(View.VISIBLE, call.findViewById(R.id.answer_button).getVisibility());

        host.step("tap answer_button");
        host.waitFor(1500);
        TextView state = call.findViewById(R.id.call_state);
        assertEquals(states.toString(), call.getString(R.string.voice_call_state_connected), state.getText().toString());

        host.step("tap decline_button");
        host.waitFor(1000);
        assertEquals(call.getString(R.string.voice_call_state_ended), state.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        host.settle();
        assertTrue(call.isFinishing());
    }
}
