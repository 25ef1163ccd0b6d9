package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.widget.TextView;

import app.start.StartApp;

import com.renviro.ontalk.R;
import com.renviro.ontalk.ui.webrtc.WebRtcPeerVideoActivity;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import stubs.server.AccountServer;

/**
 * Job 35, a one-to-one WebRTC call: with the server's portal serving the app, the portal stream
 * connects after sign-in and the call service registers on it; the contact card's video button
 * then calls the contact, whose far end rings and answers, and the call screen shows the contact
 * and the connected call with the far end's video. A device without a camera connects it too.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WebRtcPeerCallTest {
    static final String BOB = "u.t1.bob@localhost";
    private static AccountServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        AccountServer.Settings settings = new AccountServer.Settings();
        settings.portal = true;
        server = AccountServer.start(new File("/tmp/talk-server"), settings);
        server.addUser("u.t1.bob");
    }

    @AfterClass
    public static void stopServer() {
        if (server != null)
            server.stop();
    }

    @Test
    public void theVideoButtonCallsTheContactOverThePortal() throws Exception {
        StartApp.Host host = VoiceCallTest.signIn();
        VoiceService voice = ((BaseActivity) host.top()).voiceServiceClient.service;
        VoiceCallTest.contact(voice, voice.sessionManager.jid);
        VoiceCallTest.openCard(host, VoiceCallTest.contact(voice, BOB));
        frontCamera(host.top());
        host.waitFor(2000);

        host.step("tap contact_card_call_video");
        host.waitFor(3000);
        Activity call = host.top();
        assertTrue(host.screen("video call"), call instanceof WebRtcPeerVideoActivity);
        assertEquals("bob", ((TextView) call.findViewById(R.id.tv_peer_call_name)).getText().toString());
        assertEquals(call.getString(R.string.video_call_in_call_connected),
                ((TextView) call.findViewById(R.id.tv_peer_call_status)).getText().toString());
        // The far end answered with its camera, whose track the call screen shows.
        PeerCall peer = ((WebRtcPeerVideoActivity) call).callManager.peerCall;
        assertNotNull(peer.remoteVideoTrack);

        host.step("tap fab_video_action_end");
        host.waitFor(2000);
        assertTrue(host.screen("ended"), call.isFinishing());
    }

    @Test
    public void aDeviceWithoutACameraStillConnectsTheCall() throws Exception {
        StartApp.Host host = VoiceCallTest.signIn();
        VoiceService voice = ((BaseActivity) host.top()).voiceServiceClient.service;
        VoiceCallTest.contact(voice, voice.sessionManager.jid);
        VoiceCallTest.openCard(host, VoiceCallTest.contact(voice, BOB));
        host.waitFor(2000);

        host.step("tap contact_card_call_video");
        host.waitFor(3000);
        Activity call = host.top();
        assertTrue(host.screen("video call"), call instanceof WebRtcPeerVideoActivity);
        assertEquals(call.getString(R.string.video_call_in_call_connected),
                ((TextView) call.findViewById(R.id.tv_peer_call_status)).getText().toString());
    }

    /** Gives the device a front camera, which the call films with. */
    public static void frontCamera(Context context) {
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(front)).set(CameraCharacteristics.LENS_FACING,
                CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf((CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE)).addCamera("1", front);
    }
}
