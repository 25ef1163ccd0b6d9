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

/**
 * Job 27, send media and files, from the start (steps/attach.txt): an image and a PDF attached in
 * a chat are each put encrypted in the server's filestore with a key protected for the recipient,
 * and announced to her through prosody with their type.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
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
        assertEquals(2, stored.length);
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
                && sentNow.contains("\"body\":\"application/pdf\""));
    }
}
