package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import com.renviro.ontalk.R;
import com.renviro.ontalk.ui.media.MediaGridActivity;
import com.renviro.ontalk.ui.media.MediaViewerPagerActivity;

/**
 * Job 28, browse a chat's media, from the start: after an image and a PDF are sent in a chat
 * (steps/attach.txt), the contact's card opens the chat's media grid, whose image opens in the
 * media viewer.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MediaGridTest {
    @BeforeClass
    public static void startHosts() throws Exception {
        StartApp.hosts();
    }

    @AfterClass
    public static void stopHosts() {
        StartApp.stopHosts();
    }

    @Test
    public void theSentImageIsInTheGridAndOpens() throws Exception {
        StartApp.Host host = new StartApp.Host();
        host.launch();
        for (String line : StartApp.steps("src/test/resources/steps/attach.txt"))
            host.step(line.replace("u.t1.kate", "u.t1.lena2"));
        host.step("tap toolbar_title");
        host.step("wait 1500");
        host.step("tap media_view");
        host.step("wait 1500");
        assertEquals(MediaGridActivity.class, host.top().getClass());

        RecyclerView grid = find(host.top().getWindow().getDecorView());
        for (int i = 0; i < grid.getChildCount() && host.top() instanceof MediaGridActivity; i++) {
            View image = grid.getChildAt(i).findViewById(R.id.image);
            if (image != null && image.hasOnClickListeners()) {
                image.performClick();
                host.step("wait 1500");
            }
        }
        assertEquals(MediaViewerPagerActivity.class, host.top().getClass());
        // the image's page shows the picture, decrypted from the device's encrypted copy
        android.widget.ImageView shown = null;
        for (View v : all(host.top().getWindow().getDecorView(), new java.util.ArrayList<>()))
            if (v.getId() == R.id.image_viewer_image && v.isShown())
                shown = (android.widget.ImageView) v;
        org.junit.Assert.assertNotNull(host.screen("viewer"), shown.getDrawable());
    }

    private static java.util.List<View> all(View v, java.util.List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                all(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView && v.isShown())
            return (RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = find(((ViewGroup) v).getChildAt(i));
                if (r != null)
                    return r;
            }
        return null;
    }
}
