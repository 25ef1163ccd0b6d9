package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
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
import com.renviro.ontalk.ui.media.MediaViewerPagerActivity;

import app.core.TalkContract;
import app.core.TransferState;

/**
 * Job 27, receive media and files, from the start (steps/media-receive.txt): an image and a PDF
 * one user attached in a chat reach the other user, who enrols on the device after he signs out:
 * her catch-up brings both, each download button in the chat fetches its file from the filestore
 * and decrypts it with her key, the image's row and grid cell show the picture, and the image opens in the media viewer from the chat's grid,
 * whose pages decrypt the device's copies into the picture and the PDF as they were sent.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaReceiveTest {
    @BeforeClass
    public static void startHosts() throws Exception {
        StartApp.hosts();
    }

    @AfterClass
    public static void stopHosts() {
        StartApp.stopHosts();
    }

    @Test
    public void theImageAndTheFileArriveDecrypted() throws Exception {
        // New users each run: the server stand-in's data (users, history) outlives a run.
        String n = String.valueOf(System.currentTimeMillis() % 100000);
        StartApp.Host host = new StartApp.Host();
        host.launch();
        List<String> rows = null;
        for (String line : StartApp.steps("src/test/resources/steps/media-receive.txt")) {
            // the chat, its attachments downloaded, before the contact's card opens the grid
            if (line.startsWith("tap toolbar_title"))
                rows = AttachSendTest.shown(host, () -> AttachSendTest.pictures(host.top().getWindow().getDecorView(), R.id.n_7f12027a, new ArrayList<>()));
            host.step(line.replace("ken", "ken" + n).replace("lou", "lou" + n));
        }

        // both attachments are on the device, downloaded and decrypted
        List<String> local = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(TalkContract.Medias.MEDIAS_URI,
                new String[] {"media_mime_type", "media_state"}, null, null, "media_mime_type")) {
            while (c.moveToNext())
                if (c.getInt(1) == TransferState.LOCAL.code)
                    local.add(c.getString(0));
        }
        assertEquals(host.screen("grid"), "[application/pdf, image/png]", local.toString());

        // the received image's row and its cell in the grid show the picture
        List<String> cells = AttachSendTest.shown(host, () -> AttachSendTest.pictures(host.top().getWindow().getDecorView(), R.id.image, new ArrayList<>()));
        assertTrue(rows + " " + cells, rows.contains("photo") && cells.contains("photo"));

        // the grid's image opens in the viewer, which shows the picture decrypted from the device's copy
        RecyclerView grid = null;
        for (View v : all(host.top().getWindow().getDecorView(), new ArrayList<>()))
            if (v instanceof RecyclerView && v.isShown())
                grid = (RecyclerView) v;
        for (int i = 0; i < grid.getChildCount() && !(host.top() instanceof MediaViewerPagerActivity); i++) {
            View image = grid.getChildAt(i).findViewById(R.id.image);
            if (image != null && image.hasOnClickListeners()) {
                image.performClick();
                host.step("wait 1500");
            }
        }
        assertEquals(MediaViewerPagerActivity.class, host.top().getClass());
        ImageView shown = null;
        for (View v : all(host.top().getWindow().getDecorView(), new ArrayList<>()))
            if (v.getId() == R.id.image_viewer_image && v.isShown())
                shown = (ImageView) v;
        ImageView viewer = shown;
        assertEquals(host.screen("viewer"), "photo", AttachSendTest.shown(host, () -> AttachSendTest.picture(viewer)));
        // the viewer's pages decrypt the device's copies: the picture and the PDF as they were sent
        List<String> decrypted = new ArrayList<>();
        File[] copies = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tmp").listFiles();
        for (String sent : new String[] {"photo.png", "report.pdf"})
            for (File copy : copies == null ? new File[0] : copies)
                if (java.util.Arrays.equals(Files.readAllBytes(copy.toPath()),
                        Files.readAllBytes(new File(getClass().getResource("/media/" + sent).toURI()).toPath())))
                    decrypted.add(sent);
        assertEquals("[photo.png, report.pdf]", decrypted.toString());
    }

    private static List<View> all(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                all(((ViewGroup) v).getChildAt(i), out);
        return out;
    }
}
