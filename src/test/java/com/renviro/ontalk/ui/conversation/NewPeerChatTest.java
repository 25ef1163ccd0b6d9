package com.renviro.ontalk.ui.conversation;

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
 * Job 22, from the start on an enrolled device signed in to messaging: the main list's New popup
 * opens a new peer chat, the search finds another user of the tenant and choosing them opens the
 * chat with them.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NewPeerChatTest {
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
    public void aContactFoundBySearchOpensTheirChat() throws Exception {
        // New users each run: the server stand-in's data outlives a run.
        String run = String.valueOf(System.currentTimeMillis() % 100000);
        StartApp.Host host = new StartApp.Host();
        host.launch();
        host.enrol("u.t1.hana" + run);
        for (String step : new String[] {
                "user u.t1.kim" + run, "menu menu_new_chat", "popup menu_new_peer_chat", "tap menu_search",
                "type search_src_text kim" + run, "wait 2000", "press kim" + run, "wait 3000"}) {
            host.step(step);
        }
        String screen = host.screen("chosen");
        assertTrue(screen, host.top() instanceof ChatActivity);
        assertTrue(screen, screen.contains("toolbar_title AppCompatTextView \"kim" + run + "\""));
    }
}
