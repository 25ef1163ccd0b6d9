package com.renviro.ontalk.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import app.start.StartApp;

/**
 * Job 23, from the start on an enrolled device signed in to messaging: a contact found by the
 * directory search of a new peer chat is stored with the card the server gives, and the chat's
 * title opens the contact's info screen under their name.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ContactInfoTest {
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
    public void theChatTitleOpensTheContactsInfo() throws Exception {
        // New users each run: the server stand-in's data outlives a run.
        String run = String.valueOf(System.currentTimeMillis() % 100000);
        StartApp.Host host = new StartApp.Host();
        host.launch();
        host.enrol("u.t1.rosa" + run);
        for (String step : new String[] {
                "user u.t1.tom" + run, "menu menu_new_chat", "popup menu_new_peer_chat", "tap menu_search",
                "type search_src_text tom" + run, "wait 2000", "press tom" + run, "wait 3000",
                "tap toolbar_title", "wait 2000"}) {
            host.step(step);
        }
        String screen = host.screen("info");
        assertTrue(screen, host.top() instanceof ContactInfoActivity);
        assertTrue(screen, screen.contains("AppCompatTextView \"tom" + run + "\""));
        // the app bar on top, above the edit button and the avatar
        android.view.View bar = host.top().findViewById(com.renviro.ontalk.R.id.toolbar);
        assertTrue(screen, bar.getTop() == 0 && bar.getBottom() <= host.top().findViewById(com.renviro.ontalk.R.id.btn_edit).getTop());
        // a note saved from the edit button is confirmed
        host.step("tap btn_edit");
        host.step("type text1 Met at the fair");
        host.step("dialog positive");
        host.waitFor(1000);
        assertEquals("Note saved", String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}
