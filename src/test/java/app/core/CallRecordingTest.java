package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;

import app.start.StartApp;

import com.renviro.ontalk.R;
import com.renviro.ontalk.ui.call.RecordPlaybackActivity;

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
 * with the call in the call log, where the call opens its recordings screen, which lists it and
 * plays it.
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
        host.step("tap record_button");
        host.waitFor(1500);
        host.step("tap decline_button");
        host.waitFor(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        host.waitFor(1000);

        // The conversation's call log; its call opens the call's recordings.
        Bundle extras = new Bundle();
        extras.putParcelable("com.renviro.talk.extras.CONVERSATION", (Parcelable) voice.roster.getConversation(VoiceCallTest.BOB));
        Activity top = host.top();
        top.startActivity(new Intent(top, RecordPlaybackHostActivity.class).putExtra("com.renviro.talk.extras.BUNDLE", extras));
        host.settle();
        host.waitFor(1500);
        host.step("press bob");
        host.waitFor(1500);
        assertTrue(host.screen("recordings"), host.top() instanceof RecordPlaybackActivity);
        RecordPlaybackActivity playback = (RecordPlaybackActivity) host.top();
        RecyclerView list = playback.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        host.waitFor(1500);
        assertNotNull(host.screen("play"), playback.playbackController.player);
    }
}
