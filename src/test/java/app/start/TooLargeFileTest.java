/*
 * Makes a file one byte over the configured media limit, walks the attach steps to the picture
 * button, and picks that file through the File choice. It then checks the latest toast text and
 * that the server's filestore gained nothing since the run began.
 */
package app.start;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import com.renviro.ontalk.R;

import app.core.FileSizeFormatter;

/**
 * Job 27's size limit, from the start: in a chat opened as in steps/attach.txt, a file picked in
 * the system's picker that is larger than the media size the settings allow is refused with the
 * app's message naming the limit, and nothing reaches the filestore.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TooLargeFileTest {
    @BeforeClass
    public static void startHosts() throws Exception {
        StartApp.hosts();
    }

    @AfterClass
    public static void stopHosts() {
        StartApp.stopHosts();
    }

    @Test
    public void aFileOverTheLimitIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The resource holds kilobytes, and multiplying by 1024L makes the product a long, so a
        // large value cannot overflow int. For example, a value of 100 gives 102400 bytes.
        long limit = app.getResources().getInteger(R.integer.app_max_media_kb) * 1024L;
        File big = File.createTempFile("big", ".pdf");
        big.deleteOnExit();
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // The file is made exactly limit + 1 bytes long, the smallest size over the limit; a
            // limit of 102400 gives a 102401-byte file.
            f.setLength(limit + 1);
        }
        // This is taken before launch, so the filestore check counts only files written from here
        // on.
        long start = System.currentTimeMillis();
        StartApp.Host host = new StartApp.Host();
        host.launch();
        for (String line : StartApp.steps("src/test/resources/steps/attach.txt")) {
            if (line.startsWith("tap chat_control_picture_button"))
                break;
            host.step(line.replace("u.t1.kate", "u.t1.olga").replace("u.t1.liz", "u.t1.pia").replace(" liz", " pia"));
        }
        host.step("tap chat_control_picture_button");
        host.step("press File");
        host.step("choose " + big.getAbsolutePath());
        host.step("wait 3000");

        assertEquals(String.format(app.getString(2131361934), FileSizeFormatter.formatSize(limit)),
                ShadowToast.getTextOfLatestToast());
        File[] stored = new File(StartApp.SERVER_DIR, "filestore").listFiles((d, n) -> new File(d, n).lastModified() >= start);
        // listFiles returns null when the filestore directory is missing, and that counts as
        // nothing stored.
        assertEquals(0, stored == null ? 0 : stored.length);
    }
}
