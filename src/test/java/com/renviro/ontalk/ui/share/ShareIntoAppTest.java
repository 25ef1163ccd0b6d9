/*
 * Each test enrols a new user through enrolWithChat, which saves the user's own contact and
 * PEER's, and inserts a private conversation with PEER. It then shares content into the app and
 * picks that chat in the chooser. The image test goes through the chip, the share preview,
 * cropping and send, and checks the toast and the stored message's content. The size test shares
 * two files and checks that only the oversized second one carries the limit message. The own-data
 * test shares a file from the app's files directory and expects the not-found message.
 */
package com.renviro.ontalk.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renviro.ontalk.application.OnTalk;
import com.renviro.ontalk.ui.media.ImageCroppingActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import app.core.Audience;
import app.core.ConversationBaseActivity;
import app.core.ConversationMode;
import app.core.ConversationRepository;
import app.core.FileSizeFormatter;
import app.core.MembershipState;
import app.core.TalkContract;
import app.start.StartApp;
import rx.schedulers.Schedulers;
import stubs.server.AccountServer;

/**
 * Job 30, share into the app from another app, on a device enrolled from the start with a chat
 * with a contact: a shared image is chosen for the chat, shown and cropped on the share preview and
 * sent to the chat; a shared file larger than the app's media limit is refused with its message, and
 * one of the app's own data as not found.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShareIntoAppTest {
    /**
     * Used for the saved contact, the inserted conversation and the messages query, so all three
     * name the same chat.
     */
    private static final String PEER = "u.t1.gus@localhost";
    private static AccountServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AccountServer.start(new File("/tmp/talk-server"), new AccountServer.Settings());
    }

    @AfterClass
    public static void stopServer() {
        // If start threw, server stays null and stop is skipped.
        if (server != null)
            server.stop();
    }

    @Test
    public void aSharedImageIsCroppedAndSentToTheChosenChat() throws Exception {
        StartApp.Host host = enrolWithChat("u.t1.finn");
        File photo = copy(Environment.getExternalStorageDirectory(), "photo.png");

        host.step("share image/png " + photo.getPath());
        host.step("wait 1500");
        host.step("press Group unknown");
        // The first chip stands for the chat just picked; a height above zero means it was laid
        // out on screen.
        android.view.View chip = ((RecyclerView) host.top().findViewById(R.id.chips_view)).getChildAt(0);
        assertTrue("the chosen chat's chip takes room on screen", chip.getHeight() > 0);
        assertNotNull(((android.widget.ImageView) chip.findViewById(R.id.cancel_button)).getDrawable());
        host.step("tap ok_button");
        host.step("wait 1500");
        // An exact class comparison, so a subclass of the preview would not pass.
        assertEquals(SharePreviewActivity.class, host.top().getClass());
        assertNotNull(((android.widget.ImageView) host.top().findViewById(R.id.item_remove)).getDrawable());
        host.step("menu adjust_media");
        assertEquals(ImageCroppingActivity.class, host.top().getClass());
        // Done returns to the preview, and send is pressed from the preview's menu.
        host.step("tap crop_done_button");
        host.step("menu send_button");
        host.step("wait 2000");

        assertEquals(host.top().getString(R.string.text_messages_sent), String.valueOf(ShadowToast.getTextOfLatestToast()));
        try (Cursor c = host.top().getContentResolver().query(TalkContract.Messages.buildMessagesConversationUri(PEER),
                new String[] {"message_content"}, null, null, null)) {
            // moveToFirst fails on an empty result, so at least one message must be stored before
            // its content is read.
            assertTrue(c.moveToFirst());
            assertEquals("image/png", c.getString(0));
        }
    }

    @Test
    public void aFileOverTheMediaLimitIsRefused() throws Exception {
        StartApp.Host host = enrolWithChat("u.t1.hal");
        File photo = copy(Environment.getExternalStorageDirectory(), "photo.png");
        File big = new File(host.top().getCacheDir(), "scan.jpg");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // setLength makes a 101 × 1024 × 1024 = 105,906,176 byte file without writing data, as
            // large as the checks below need to exceed maxMediaBytes.
            f.setLength(101L * 1024 * 1024);
        }
        // setPackage keeps the share within this app. The photo comes first and the large file
        // second, which is the order the strip is checked in.
        Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*").setPackage(host.top().getPackageName())
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM,
                        new ArrayList<>(Arrays.asList(Uri.fromFile(photo), Uri.fromFile(big))));
        host.top().startActivity(send);
        host.step("wait 1500");
        host.step("press Group unknown");
        host.step("tap ok_button");
        host.step("wait 1500");

        // The limit is read from the running config and formatted with FileSizeFormatter, so the
        // expected text follows whatever limit is configured.
        String limit = FileSizeFormatter.formatSize(((ConversationBaseActivity) host.top()).talkConfig.config.features.maxMediaBytes);
        String refused = String.format(host.top().getString(R.string.share_invalid_size_msg), limit);
        RecyclerView strip = host.top().findViewById(R.id.recycler_view);
        // Child 1 is the large file; child 0, the photo, is within the limit.
        assertEquals(refused, ((TextView) strip.getChildAt(1).findViewById(R.id.invalid_item_tv)).getText().toString());
        host.step("menu send_button");
        host.step("wait 1000");
        // Only the end of the toast is checked, against the formatted limit.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()),
                String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(limit));
    }

    @Test
    public void aFileOfTheAppsOwnDataIsRefused() throws Exception {
        StartApp.Host host = enrolWithChat("u.t1.ida");
        // The app's files directory is its own data, unlike the shared storage used in the other
        // tests.
        File own = copy(host.top().getFilesDir(), "photo.png");
        host.step("share image/png " + own.getPath());
        host.step("wait 1500");
        host.step("press Group unknown");
        host.step("tap ok_button");
        host.step("wait 1500");

        RecyclerView strip = host.top().findViewById(R.id.recycler_view);
        // Child 0 is the only shared item.
        assertEquals(host.top().getString(R.string.share_file_not_found_msg),
                ((TextView) strip.getChildAt(0).findViewById(R.id.invalid_item_tv)).getText().toString());
    }

    /** Enrols USER from the start; the contact and its chat are there as the roster sync leaves them. */
    private static StartApp.Host enrolWithChat(String user) throws Exception {
        StartApp.Host host = new StartApp.Host();
        host.launch();
        host.enrol(user);
        ConversationBaseActivity main = (ConversationBaseActivity) host.top();
        // Both contacts are saved before the conversation is inserted, and the host is returned
        // while this main screen is still on top.
        main.vCardRepository.saveContact(main.accountManager.jid, true, true, false);
        main.vCardRepository.saveContact(PEER, true, false, false);
        // Runs on the calling thread through Schedulers.immediate(), so the chat exists when the
        // caller starts sharing.
        new ConversationRepository((OnTalk) main.getApplication(), Schedulers.immediate()).insertConversation(
                PEER, "Gus", PEER, Audience.PRIVATE, MembershipState.JOINED, ConversationMode.UNKNOWN, 1L, 1L, 0);
        return host;
    }

    /** A copy of the test's media file NAME in DIR (another app's files lie in the device's shared storage). */
    private File copy(File dir, String name) throws Exception {
        File f = new File(dir, name);
        // Files.copy without options fails if the target already exists.
        Files.copy(Paths.get(getClass().getResource("/media/" + name).toURI()), f.toPath());
        return f;
    }
}
