package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import app.start.StartApp;

import com.renviro.ontalk.R;
import com.renviro.ontalk.ui.call.RecordPlaybackActivity;
import com.renviro.ontalk.ui.call.RecordPlaybackFragment;

import java.io.File;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.AccountServer;

/**
 * Job 37, record a call and play it back: the record button of a connected voice call records
 * it (the pjsua2 stand-in's recorder writes a WAV file); when the call ends the recording is kept
 * with the call in the call log, and the call's recordings screen lists it and plays it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CallRecordingTest {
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
    public void aRecordedCallIsListedWithItsCallAndPlays() throws Exception {
        StartApp.Host host = VoiceCallTest.signIn();
        VoiceService voice = ((BaseActivity) host.top()).voiceServiceClient.service;
        VoiceCallTest.contact(voice, voice.sessionManager.jid);
        VoiceCallTest.openCard(host, VoiceCallTest.contact(voice, VoiceCallTest.BOB));
        host.step("tap contact_card_call_voice");
        host.waitFor(2500);
        Activity call = host.top();
        host.step("tap record_button");
        host.waitFor(1500);
        host.step("tap decline_button");
        host.waitFor(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        host.waitFor(1000);

        Cursor c = call.getContentResolver().query(TalkContract.Calls.CALLS_URI, null,
                "call_conversation_id = ?", new String[] {VoiceCallTest.BOB}, null);
        assertTrue(c.moveToFirst());
        CallRecord2 log = ConnectionSpecSelector.callFromCursor(c);
        c.close();

        Activity top = host.top();
        top.startActivity(new Intent(top, RecordPlaybackActivity.class).putExtra(RecordPlaybackFragment.EXTRA_CALL_LOG, log));
        host.settle();
        host.waitFor(1500);
        RecordPlaybackActivity playback = (RecordPlaybackActivity) host.top();
        RecyclerView list = playback.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        host.waitFor(1500);
        assertNotNull(host.screen("play"), playback.playbackController.player);
    }
}
