package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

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

import com.renviro.ontalk.R;
import com.renviro.ontalk.ui.conversation.ChatActivity;
import com.renviro.ontalk.ui.media.AudioViewerFragment;
import com.renviro.ontalk.ui.media.MediaViewerPagerActivity;

/**
 * Job 27's voice clip, from the start (steps/voice.txt): the chat's audio button opens the
 * recorder, whose recording plays to its end and is sent: put encrypted in the server's filestore
 * for the recipient, announced to him through prosody and shown in the chat; from the chat's media
 * grid it opens in the media viewer and plays.
 */
@RunWith(RobolectricTestRunner.class)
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
        boolean playing = false;
        for (Fragment f : ((MediaViewerPagerActivity) host.top()).getSupportFragmentManager().getFragments())
            if (f instanceof AudioViewerFragment && f.isResumed())
                playing = ((AudioViewerFragment) f).player.player.isPlaying();
        assertTrue(host.screen("viewer"), playing);
    }
}
