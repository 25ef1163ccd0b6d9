package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.annotation.GraphicsMode;

import com.renviro.ontalk.R;
import com.renviro.ontalk.ui.media.MediaGridActivity;
import com.renviro.ontalk.ui.media.MediaViewerPagerActivity;

/**
 * Job 28, browse a chat's media, from the start: after an image, a PDF and a camera photo are sent
 * in a chat (steps/attach.txt), then a three-page PDF and a text file named as a PDF, the contact's
 * card opens the chat's media grid, whose image cell shows the picture and opens the media viewer:
 * its pages show both pictures, one page view per page of each PDF, and the document open error for
 * the file that is not a PDF.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
    public void theSentImageAndDocumentsOpenFromTheGrid() throws Exception {
        StartApp.Host host = new StartApp.Host();
        host.launch();
        for (String line : StartApp.steps("src/test/resources/steps/attach.txt"))
            host.step(line.replace("u.t1.kate", "u.t1.lena2"));
        for (String file : new String[] {"agenda.pdf", "notes.pdf"}) {
            host.step("tap chat_control_picture_button");
            host.step("press File");
            host.step("choose src/test/resources/media/" + file);
            host.step("wait 4000");
        }
        host.step("tap toolbar_title");
        host.step("wait 1500");
        host.step("tap media_view");
        host.step("wait 1500");
        assertEquals(MediaGridActivity.class, host.top().getClass());
        assertEquals(host.screen("grid"), 0, host.top().findViewById(R.id.toolbar).getTop());

        // the image's cell shows the picture
        java.util.List<String> cells = AttachSendTest.shown(host, () -> AttachSendTest.pictures(host.top().getWindow().getDecorView(), R.id.image, new java.util.ArrayList<>()));
        assertTrue(host.screen("grid") + cells, cells.contains("photo"));
        RecyclerView grid = find(host.top().getWindow().getDecorView());
        for (int i = 0; i < grid.getChildCount() && host.top() instanceof MediaGridActivity; i++) {
            View image = grid.getChildAt(i).findViewById(R.id.image);
            if (image != null && image.hasOnClickListeners()) {
                image.performClick();
                host.step("wait 1500");
            }
        }
        assertEquals(MediaViewerPagerActivity.class, host.top().getClass());
        // page by page: the image shows the picture, decrypted from the device's encrypted copy; a
        // document one page view per page of the PDF, or the fragment's own error text
        android.support.v4.view.ViewPager pager = host.top().findViewById(R.id.pager);
        // the app bar on top, the pager filling the rest below it
        View bar = host.top().findViewById(R.id.toolbar);
        assertTrue(host.screen("viewer"), bar.getTop() == 0 && pager.getTop() >= bar.getBottom()
                && pager.getHeight() * 2 >= ((View) pager.getParent()).getHeight());
        java.util.List<String> pages = new java.util.ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            host.step("page pager " + i);
            host.step("wait 1500");
            View v = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
            android.widget.ImageView image = v.findViewById(R.id.image_viewer_image);
            android.widget.TextView state = v.findViewById(R.id.state_message);
            pages.add(image != null ? AttachSendTest.shown(host, () -> AttachSendTest.picture(image))
                    : state.getVisibility() == View.VISIBLE ? state.getText().toString()
                    : ((ViewGroup) v.findViewById(R.id.document_viewer_pages)).getChildCount() + " pages");
        }
        java.util.Collections.sort(pages);
        assertEquals(host.screen("viewer"), "[1 pages, 3 pages, " + host.top().getString(R.string.document_open_error)
                + ", photo, photo]", pages.toString());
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
