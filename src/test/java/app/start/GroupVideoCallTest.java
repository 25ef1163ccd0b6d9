package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import app.core.BaseActivity;
import app.core.CallManager;
import app.core.Pair3;
import app.core.PeerIdFunc;
import app.core.VideoSession;
import app.core.WebRtcPeerCallTest;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renviro.ontalk.R;
import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity;
import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity2;
import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoAdapter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.AccountServer;

/**
 * Job 36, group video: nothing in the first commit offers the group call on a screen, so the test
 * starts it with the call manager's own mapper for it (PeerIdFunc) in a group made from the start
 * (enrolment, then the New group steps). A member already in the group's call is there when the
 * call screen joins: the screen connects and shows the group and the member's tile, and its
 * participants button lists the member.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GroupVideoCallTest {
    private static final File DIR = new File("/tmp/talk-server");
    private static AccountServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StartApp.hosts();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopHosts();
    }

    @Test
    public void aGroupVideoCallShowsItsParticipants() throws Exception {
        StartApp.Host host = new StartApp.Host();
        host.launch();
        host.enrol("u.t1.hana");
        Set<String> before = new HashSet<>(groups().keySet());
        server.addUser("u.t1.ivan");
        server.addUser("u.t1.jill");
        for (String step : new String[] {"menu menu_new_chat", "popup menu_new_group", "tap menu_search",
                "type search_src_text ivan", "wait 2000", "press ivan", "type search_src_text jill", "wait 2000",
                "press jill", "tap okButton", "tap btn_ok", "type et_group_subject Team", "tap btn_ok", "wait 6000"}) {
            host.step(step);
        }
        Set<String> made = new HashSet<>(groups().keySet());
        made.removeAll(before);
        assertEquals(1, made.size());
        String groupId = made.iterator().next();
        server.joinGroupCall(groupId, "u.t1.ivan@localhost");

        WebRtcPeerCallTest.frontCamera(host.top());
        CallManager calls = ((BaseActivity) host.top()).callManager;
        Pair3 placed = (Pair3) new PeerIdFunc(calls, groupId).call(null);
        assertTrue(String.valueOf(placed.second), placed.success);
        host.settle();
        host.waitFor(3000);
        Activity call = host.top();
        assertTrue(host.screen("group call"), call instanceof WebRtcGroupVideoActivity2);
        assertEquals("Team", ((TextView) call.findViewById(R.id.ongoing_call_name)).getText().toString());
        // The member already in the call has a tile, beside the user's own.
        Set<String> names = new HashSet<>();
        for (int id : new int[] {R.id.index1_container, R.id.index2_container, R.id.index3_container, R.id.index4_container})
            names.add(((TextView) call.findViewById(id).findViewById(R.id.peerNameTextView)).getText().toString());
        assertTrue(host.screen("participants"), names.contains("ivan"));
        assertEquals(1, calls.videoCall.subscribers.size());

        // The participants button lists them.
        host.step("tap ongoing_call_participants_button");
        host.waitFor(1000);
        android.app.Dialog list = WebRtcGroupVideoActivity2.getParticipantDialog((WebRtcGroupVideoActivity2) call).getDialog();
        android.view.ViewGroup rows = list.findViewById(R.id.call_video_participants);
        assertEquals(host.screen("participant list"), "ivan",
                ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }

    /** The only listed participant who speaks stays listed: the tiles' adapter moves it to the top. */
    @Test
    public void theOnlyParticipantSpeaking() {
        WebRtcGroupVideoAdapter tiles = new WebRtcGroupVideoAdapter(
                Robolectric.buildActivity(WebRtcGroupVideoActivity.class).get(), null, 4);
        VideoSession self = new VideoSession("hana");
        self.audioEnabled = true;
        tiles.addParticipant(self);
        tiles.updateParticipant(self);
        assertEquals(1, tiles.getItemCount());
    }

    /** A speaker without a tile takes tile 0; the participant there, without video, moves to a free tile. */
    @Test
    public void aSpeakerWithoutATileMovesTheFirstAside() {
        WebRtcGroupVideoActivity2 call = Robolectric.buildActivity(WebRtcGroupVideoActivity2.class).setup().get();
        VideoSession ann = new VideoSession("ann"), bob = new VideoSession("bob");
        ann.remoteId = "ann";
        bob.remoteId = "bob";
        bob.audioEnabled = true;
        WebRtcGroupVideoActivity2.onParticipantAdded(call, ann);
        WebRtcGroupVideoActivity2.onParticipantUpdated(call, bob);
        StringBuilder names = new StringBuilder();
        for (int id : new int[] {R.id.index1_container, R.id.index2_container, R.id.index3_container, R.id.index4_container})
            if (call.findViewById(id).getVisibility() == android.view.View.VISIBLE)
                names.append(((TextView) call.findViewById(id).findViewById(R.id.peerNameTextView)).getText()).append(';');
        assertTrue(names.toString(), names.indexOf("bob") >= 0 && names.indexOf("ann") > names.indexOf("bob"));
    }

    private static JsonObject groups() throws Exception {
        File f = new File(DIR, "groups.json");
        return f.isFile() ? JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject() : new JsonObject();
    }
}
