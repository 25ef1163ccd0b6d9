package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import com.renviro.ontalk.R;
import com.renviro.ontalk.ui.conversation.ChatActivity;
import com.renviro.ontalk.ui.media.AudioViewerFragment;
import com.renviro.ontalk.ui.media.MediaViewerPagerActivity;

/**
 * Job 27's voice clip, from the start (steps/voice.txt): the chat's audio button opens the
 * recorder, whose recording plays to its end and is sent: put encrypted in the server's filestore
 * for the recipient, announced to him through prosody and shown in the chat; from the chat's media
 * grid it opens in the media viewer and plays, with its controls drawn on the page. A clip recorded
 * before the screen turns is sent as well.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VoiceClipTest {
    @BeforeClass
    public static void startHosts() throws Exception {
        StartApp.hosts();
    }

    @AfterClass
    public static void stopHosts() {
        StartApp.stopHosts();
    }

    @Test
    public void aRecordedClipPlaysAndIsSent() throws Exception {
        File data = new File(StartApp.SERVER_DIR);
        File history = new File(data, "xmpp-history.jsonl");
        int before = history.isFile() ? Files.readAllLines(history.toPath()).size() : 0;
        long start = System.currentTimeMillis();
        StartApp.Host host = new StartApp.Host();
        host.launch();
        String played = null;
        Boolean shownInChat = null;
        for (String line : StartApp.steps("src/test/resources/steps/voice.txt")) {
            // once sent, before the chat's title is tapped: the chat shows the clip
            if (line.startsWith("tap toolbar_title")) {
                View row = host.top().findViewById(R.id.chat_message_view);
                shownInChat = host.top() instanceof ChatActivity && row != null && row.isShown();
            }
            host.step(line);
            // after the clip's second: the recorder is stopped again, showing the clip's length
            if (line.startsWith("later"))
                played = host.top().findViewById(R.id.audio_preview_play).isShown() + " "
                        + ((android.widget.TextView) host.top().findViewById(R.id.audio_recording_timer)).getText();
        }
        assertEquals("true 00:01", played);

        File[] stored = new File(data, "filestore").listFiles((d, n) -> n.endsWith(".json") && new File(d, n).lastModified() >= start);
        assertEquals(1, stored.length);
        String metadata = new String(Files.readAllBytes(stored[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(metadata, metadata.contains("\"user_id\":\"walt\""));
        assertTrue(new File(stored[0].getPath().replace(".json", ".bin")).length() > 0);
        List<String> lines = Files.readAllLines(history.toPath());
        String sentNow = String.join("\n", lines.subList(before, lines.size()));
        String label = RuntimeEnvironment.getApplication().getString(2131361875);
        assertTrue(sentNow, sentNow.contains("\"to\":\"u.t1.walt@localhost\"") && sentNow.contains("\"body\":\"" + label + "\""));

        assertEquals(Boolean.TRUE, shownInChat);

        // the chat's media grid opens the clip in the media viewer, which plays it
        assertEquals(MediaViewerPagerActivity.class, host.top().getClass());
        AudioViewerFragment viewer = null;
        for (Fragment f : ((MediaViewerPagerActivity) host.top()).getSupportFragmentManager().getFragments())
            if (f instanceof AudioViewerFragment && f.isResumed())
                viewer = (AudioViewerFragment) f;
        assertTrue(host.screen("viewer"), viewer != null && viewer.player.player.isPlaying());

        // the clip's page shows its controls: play/pause lies inside the page, draws, and pauses
        // and resumes the clip
        // (the anchor holds the controller, whose bar holds rewind, play/pause, forward, ...)
        ViewGroup controller = (ViewGroup) ((ViewGroup) viewer.getView().findViewById(R.id.n_7f12024f)).getChildAt(0);
        View pause = ((ViewGroup) controller.getChildAt(0)).getChildAt(1);
        Rect page = new Rect(), button = new Rect();
        viewer.getView().getGlobalVisibleRect(page);
        assertTrue(host.screen("viewer"), pause.getGlobalVisibleRect(button) && page.contains(button));
        Bitmap drawn = Bitmap.createBitmap(button.width(), button.height(), Bitmap.Config.ARGB_8888);
        pause.draw(new Canvas(drawn));
        int first = drawn.getPixel(0, 0), other = 0;
        for (int x = 0; x < drawn.getWidth(); x++)
            for (int y = 0; y < drawn.getHeight(); y++)
                if (drawn.getPixel(x, y) != first)
                    other++;
        assertTrue("play/pause draws nothing", other > 0);
        pause.performClick();
        boolean paused = !viewer.player.player.isPlaying();
        pause.performClick();
        assertEquals("paused true, resumed true", "paused " + paused + ", resumed " + viewer.player.player.isPlaying());
    }

    @Test
    public void aClipRecordedBeforeTheScreenTurnsIsSent() throws Exception {
        long start = System.currentTimeMillis();
        StartApp.Host host = new StartApp.Host();
        host.launch();
        host.enrol("u.t1.rosa");
        boolean chat = false;
        for (String line : StartApp.steps("src/test/resources/steps/voice.txt")) {
            chat |= line.startsWith("user ");
            if (chat)
                host.step(line);
            if (line.startsWith("tap audio_recording_stop"))
                break;
        }
        // the device turns: the recorder screen is made again from its saved state
        host.top().recreate();
        host.settle();
        host.step("tap n_7f120225");
        host.waitFor(4000);
        File[] stored = new File(StartApp.SERVER_DIR, "filestore").listFiles((d, n) -> n.endsWith(".json")
                && new File(d, n).lastModified() >= start);
        assertEquals(host.screen("sent"), 1, stored == null ? 0 : stored.length);
    }
}
