package com.renviro.ontalk.ui.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.renviro.ontalk.R;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import app.start.StartApp;

/**
 * Job 25, the group's photo, from the start on an enrolled device signed in to messaging: in
 * group info the photo opens the picker sheet; a picture taken with the camera, chosen in the
 * app's gallery from its bucket, is cropped and uploaded, and the app says so.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GroupPhotoTest {
    @BeforeClass
    public static void startHosts() throws Exception {
        assumeTrue("prosody is not installed", new File("/usr/bin/prosody").canExecute());
        // The start runs its hosts (server stand-in and prosody) for a run with steps.
        System.setProperty("steps", "-");
        StartApp.startHosts();
    }

    @AfterClass
    public static void stopHosts() {
        StartApp.stopHosts();
    }

    @Test
    public void aPickedImageBecomesTheGroupsPhoto() throws Exception {
        String run = String.valueOf(System.currentTimeMillis() % 100000);
        String a = "pia" + run, b = "quin" + run;
        StartApp.Host host = new StartApp.Host();
        host.launch();
        host.enrol("u.t1.pat" + run);
        for (String step : new String[] {
                "user u.t1." + a, "user u.t1." + b,
                "menu menu_new_chat", "popup menu_new_group", "tap menu_search", "type search_src_text " + a,
                "wait 2000", "press " + a, "type search_src_text " + b, "wait 2000", "press " + b, "tap okButton",
                "type et_group_subject Team", "tap btn_ok", "wait 4000", "tap toolbar_title", "wait 3000",
                "photo src/test/resources/media/photo.png",
                "tap groupPhotoIv", "tap button_bottom_sheet_select_from_gallery", "wait 500",
                // the user opens the photo's bucket in the gallery and picks it
                "row recyclerView 1", "wait 500", "row recyclerView 0", "tap crop_done_button"}) {
            host.step(step);
        }
        for (int i = 0; i < 30 && !"Group's profile photo updated".equals(String.valueOf(ShadowToast.getTextOfLatestToast())); i++)
            host.step("wait 200");
        assertEquals(host.screen("photo"), "Group's profile photo updated", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }
}
