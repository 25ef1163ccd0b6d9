package com.renviro.ontalk.ui.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.renviro.ontalk.R;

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

import app.start.StartApp;

/**
 * Job 25, the group's photo, from the start on an enrolled device signed in to messaging: in
 * group info the photo opens the picker sheet; an image chosen in the gallery is cropped and
 * uploaded, and the app says so.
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
                "tap groupPhotoIv", "tap button_bottom_sheet_select_from_gallery", "wait 500"}) {
            host.step(step);
        }
        Activity gallery = host.top();
        // the user picks an image in the gallery
        File picked = new File(gallery.getCacheDir(), "photo.png");
        Files.copy(Paths.get(getClass().getResource("/media/photo.png").toURI()), picked.toPath());
        gallery.setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        gallery.finish();
        host.step("wait 500");
        host.step("tap crop_done_button");
        for (int i = 0; i < 30 && !"Group's profile photo updated".equals(String.valueOf(ShadowToast.getTextOfLatestToast())); i++)
            host.step("wait 200");
        assertEquals(host.screen("photo"), "Group's profile photo updated", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }
}
