package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renviro.ontalk.R;
import com.renviro.ontalk.ui.media.ImageCroppingActivity;
import com.renviro.ontalk.ui.settings.ProfileActivity;
import com.renviro.ontalk.ui.settings.ProfilePhotoSelectDialogFragment;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 39 from the start: a new device enrols; the settings' security page opens the profile from
 * its account row under the user's name. Its photo is what the user edits there: a picture taken
 * with the camera, picked in the app's gallery from its bucket, is cropped and uploaded; once the
 * server has told the device of the change, the profile shows the picture and the photo's sheet
 * also offers its removal, which the server carries out.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProfileEditTest {
    @BeforeClass
    public static void startHosts() throws Exception {
        StartApp.hosts();
    }

    @AfterClass
    public static void stopHosts() {
        StartApp.stopHosts();
    }

    @Test
    public void thePhotoIsChangedThenRemoved() throws Exception {
        String user = "u.t1.dora" + System.currentTimeMillis() % 100000;
        StartApp.Host host = new StartApp.Host();
        host.launch();
        host.enrol(user);
        for (String step : new String[] {
                "menu menu_settings", "press Security", "wait 1000", "press Account", "wait 2000"}) {
            host.step(step);
        }
        ProfileActivity profile = (ProfileActivity) host.top();
        assertEquals(user.substring(5), ((TextView) profile.findViewById(R.id.profile_name_tv)).getText().toString());
        assertNotNull(((android.widget.ImageView) profile.findViewById(R.id.edit)).getDrawable());
        // the app bar on top, the fields right below it (no empty block between)
        View name = profile.findViewById(R.id.profile_name_tv);
        assertTrue(host.screen("profile"), profile.findViewById(R.id.toolbar).getTop() == 0
                && name.getBottom() * 2 <= ((View) name.getParent()).getHeight());

        // a new photo: taken with the camera, picked in the sheet's gallery from its bucket, cropped and uploaded
        host.step("photo src/test/resources/media/photo.png");
        host.step("tap profile_photo");
        assertFalse(removeOffered(profile));
        for (String step : new String[] {"tap button_bottom_sheet_select_from_gallery", "wait 300", "row recyclerView 1",
                "wait 300", "row recyclerView 0"}) {
            host.step(step);
        }
        Uri picked = host.top().getIntent().getParcelableExtra(ImageCroppingActivity.EXTRA_URI);
        assertTrue(host.screen("crop"), picked.getPath().endsWith("/DCIM/Camera/photo.png"));
        host.step("tap crop_done_button");
        File avatar = new File(StartApp.SERVER_DIR, "avatars/" + user + "@localhost.bin");
        toast(host, profile.getString(R.string.profile_photo_updated));
        assertTrue(avatar.isFile());

        // the server tells the device its photo changed; the device fetches it, shows it and offers its removal
        ImageView photo = profile.findViewById(R.id.profile_photo);
        assertEquals(host.screen("photo"), "photo", AttachSendTest.shown(host, () -> AttachSendTest.picture(photo)));
        host.step("tap profile_photo");
        assertTrue(host.screen("photo sheet"), removeOffered(profile));
        host.step("tap button_bottom_sheet_remove_photo");
        host.step("dialog positive");
        toast(host, profile.getString(R.string.profile_photo_deleted));
        assertFalse(avatar.exists());
    }

    private static boolean removeOffered(ProfileActivity profile) {
        View remove = ((DialogFragment) profile.getSupportFragmentManager()
                .findFragmentByTag(ProfilePhotoSelectDialogFragment.class.getName()))
                .getDialog().findViewById(R.id.button_bottom_sheet_remove_photo);
        return remove.isShown();
    }

    /** Waits up to five seconds for the app to show the toast. */
    private static void toast(StartApp.Host host, String text) throws Exception {
        for (int i = 0; i < 10 && !text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())); i++)
            host.step("wait 500");
        assertEquals(text, String.valueOf(ShadowToast.getTextOfLatestToast()));
    }
}
