package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.renviro.ontalk.R;

/**
 * Job 27, send media and files, from the start (steps/attach.txt): an image and a PDF attached in
 * a chat, and a photo taken with the camera there, are each put encrypted in the server's filestore
 * with a key protected for the recipient, and announced to her through prosody with their type; the
 * image's row shows the picture.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AttachSendTest {
    @BeforeClass
    public static void startHosts() throws Exception {
        StartApp.hosts();
    }

    @AfterClass
    public static void stopHosts() {
        StartApp.stopHosts();
    }

    @Test
    public void anImageAndAFileReachTheFilestoreAndThePeer() throws Exception {
        File data = new File(StartApp.SERVER_DIR);
        File history = new File(data, "xmpp-history.jsonl");
        int before = history.isFile() ? Files.readAllLines(history.toPath()).size() : 0;
        long start = System.currentTimeMillis();
        StartApp.Host host = new StartApp.Host();
        host.launch();
        for (String line : StartApp.steps("src/test/resources/steps/attach.txt"))
            host.step(line);

        File[] stored = new File(data, "filestore").listFiles((d, n) -> n.endsWith(".json") && new File(d, n).lastModified() >= start);
        assertEquals(3, stored.length);
        for (File f : stored) {
            String metadata = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            assertTrue(metadata, metadata.contains("\"user_id\":\"liz\"") && metadata.contains("\"protected_key\":\"4;"));
            byte[] plain = Files.readAllBytes(new File(getClass().getResource("/media/photo.png").toURI()).toPath());
            byte[] sent = Files.readAllBytes(new File(f.getPath().replace(".json", ".bin")).toPath());
            assertTrue(sent.length > 0 && !new String(sent, StandardCharsets.ISO_8859_1).contains(new String(plain, StandardCharsets.ISO_8859_1)));
        }
        List<String> lines = Files.readAllLines(history.toPath());
        String sentNow = String.join("\n", lines.subList(before, lines.size()));
        assertTrue(sentNow, sentNow.contains("\"to\":\"u.t1.liz@localhost\"") && sentNow.contains("\"body\":\"image/png\"")
                && sentNow.contains("\"body\":\"application/pdf\"") && sentNow.contains("\"body\":\"image/jpeg\""));

        // the image's row shows the picture, from the thumbnail stored with the message
        List<String> shown = shown(host, () -> pictures(host.top().getWindow().getDecorView(), R.id.n_7f12027a, new java.util.ArrayList<>()));
        assertTrue(host.screen("chat") + shown, shown.contains("photo"));
    }

    /** What read gives once it holds the photo, or after 5 s: pictures load in the background. */
    static <T> T shown(StartApp.Host host, java.util.function.Supplier<T> read) throws Exception {
        T seen = read.get();
        for (int i = 0; i < 20 && !String.valueOf(seen).contains("photo"); i++) {
            host.step("wait 250");
            seen = read.get();
        }
        return seen;
    }

    /**
     * What the shown image views with that id show: "photo" for a decoded bitmap of photo.png
     * (a gradient from top to bottom, 200,112,60 at its centre), else the drawable or the colour shown.
     */
    static List<String> pictures(View v, int id, List<String> out) {
        if (v.getId() == id && v.isShown() && v instanceof ImageView)
            out.add(picture((ImageView) v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                pictures(((ViewGroup) v).getChildAt(i), id, out);
        return out;
    }

    static String picture(ImageView view) {
        Drawable d = view.getDrawable();
        // a cross-fade from the placeholder ends on its last layer
        if (d instanceof TransitionDrawable)
            d = ((TransitionDrawable) d).getDrawable(((TransitionDrawable) d).getNumberOfLayers() - 1);
        if (d != null)
            d = d.getCurrent();
        if (!(d instanceof GlideBitmapDrawable))
            return String.valueOf(d);
        Bitmap b = ((GlideBitmapDrawable) d).getBitmap();
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // the app's thumbnails are JPEGs, whose colours stray a little from the PNG's
        return Math.abs(Color.red(c) - 200) < 24 && Math.abs(Color.green(c) - 112) < 24 && Math.abs(Color.blue(c) - 60) < 24
                ? "photo" : Integer.toHexString(c);
    }
}
