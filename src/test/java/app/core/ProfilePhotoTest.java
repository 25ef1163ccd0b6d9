package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;

import app.start.StartApp;

import com.renviro.ontalk.ui.media.ImageCroppingActivity;
import com.renviro.ontalk.ui.settings.ProfileActivity;
import com.renviro.ontalk.ui.settings.ProfilePhotoSelectDialogFragment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AccountServer;

/**
 * Job 32, the profile photo: on the profile screen the photo opens the picker sheet; an image
 * chosen from the gallery is cropped to a square and uploaded, the app says so and the server
 * holds the new photo.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProfilePhotoTest {
    private static final File DATA = new File("/tmp/talk-server");
    private static AccountServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AccountServer.start(DATA, new AccountServer.Settings());
    }

    @AfterClass
    public static void stopServer() {
        if (server != null)
            server.stop();
    }

    @Test
    public void aPickedImageIsCroppedAndUploaded() throws Exception {
        StartApp.Host host = SignedInApp.start(server, "u.t1.cara");
        ProfileActivity profile = openSheet(host);
        String jid = ((BaseActivity) profile).accountManager.jid;
        DialogFragment sheet = (DialogFragment) profile.getSupportFragmentManager()
                .findFragmentByTag(ProfilePhotoSelectDialogFragment.class.getName());
        sheet.getDialog().findViewById(R.id.button_bottom_sheet_select_from_gallery).performClick();
        SignedInApp.waitFor(host, 300);
        Activity gallery = host.top();
        assertEquals(MediaGalleryActivity.class, gallery.getClass());

        // the user picks an image in the gallery
        File picked = new File(profile.getCacheDir(), "photo.png");
        Files.copy(Paths.get(getClass().getResource("/media/photo.png").toURI()), picked.toPath());
        gallery.setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        gallery.finish();
        SignedInApp.waitFor(host, 300);
        cropAndUpload(host, profile, jid);
    }

    /** The sheet's camera option: the picture the device's camera app takes is cropped and uploaded. */
    @Test
    public void aPhotoTakenWithTheCameraIsCroppedAndUploaded() throws Exception {
        StartApp.Host host = SignedInApp.start(server, "u.t1.cami");
        ProfileActivity profile = openSheet(host);
        host.step("tap button_bottom_sheet_take_photo");
        assertEquals(com.renviro.common.camera.CameraActivity.class, host.top().getClass());
        host.step("choose src/test/resources/media/photo.png");
        cropAndUpload(host, profile, ((BaseActivity) profile).accountManager.jid);
    }

    /** Opens the signed-in user's profile and its photo's picker sheet. */
    private static ProfileActivity openSheet(StartApp.Host host) throws Exception {
        String jid = ((BaseActivity) host.top()).accountManager.jid;
        Intent open = new Intent(host.top(), ProfileActivity.class)
                .putExtra("com.renviro.talk.extras.CONTACT", new ConversationInfo(0L, jid));
        host.top().startActivity(open);
        SignedInApp.waitFor(host, 500);
        host.step("tap profile_photo");
        return (ProfileActivity) host.top();
    }

    /** On the cropping screen the square is taken; the app says the photo is updated, the server has it. */
    private static void cropAndUpload(StartApp.Host host, ProfileActivity profile, String jid) throws Exception {
        assertEquals(ImageCroppingActivity.class, host.top().getClass());
        host.step("tap crop_done_button");

        String updated = profile.getString(R.string.profile_photo_updated);
        for (int i = 0; i < 30 && !updated.equals(String.valueOf(ShadowToast.getTextOfLatestToast())); i++)
            SignedInApp.waitFor(host, 200);
        assertEquals(updated, String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(DATA, "avatars/" + jid + ".bin").length() > 0);
    }
}
