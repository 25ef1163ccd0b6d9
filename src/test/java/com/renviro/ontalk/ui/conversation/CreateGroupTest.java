/*
 * Drives group creation through the app's screens against an AccountServer that keeps its data
 * under DIR, then checks the outcome by reading that directory's groups.json. The ids of groups
 * already in the file are taken first, so only groups made by this test are counted. The first
 * confirm is tapped with the name left empty, and the test must stay on step 2 with an unchanged
 * id set. After a name is typed, exactly one new group of three members must appear. groups() is
 * the only reader of the file.
 */
package com.renviro.ontalk.ui.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renviro.ontalk.R;

import java.io.File;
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

import app.start.StartApp;
import stubs.server.AccountServer;

/**
 * Job 24, from the start on an enrolled device: the main list's New popup opens group creation,
 * two contacts found by the search are picked, a name left empty is refused as the second step
 * checks (nothing is sent), and a name creates the group of three on the server.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CreateGroupTest {
    /**
     * The same directory is given to the server and read by groups(), so the checks see what the
     * server stored there.
     */
    private static final File DIR = new File("/tmp/talk-server");
    private static AccountServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class, with default Settings.
        server = AccountServer.start(DIR, new AccountServer.Settings());
    }

    @AfterClass
    public static void stopServer() {
        // If start threw, server stays null and stop is skipped.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void emptyNameRefusedThenGroupOfThreeMade() throws Exception {
        StartApp.Host host = new StartApp.Host();
        host.launch();
        host.enrol("u.t1.erin");
        // Copied into its own set before any user is added or any step runs, so it can later be
        // compared by set equality and subtracted.
        java.util.Set<String> before = new java.util.HashSet<>(groups().keySet());
        // Added after enrolment so the search in the steps below can find them by name.
        server.addUser("u.t1.frank");
        server.addUser("u.t1.gina");
        // No subject is typed before btn_ok, which is the empty-name case.
        for (String step : new String[] {"menu menu_new_chat", "popup menu_new_group", "tap menu_search",
                "type search_src_text frank", "wait 2000", "press frank", "type search_src_text gina", "wait 2000",
                "press gina", "tap okButton", "tap btn_ok", "wait 1000"}) {
            host.step(step);
        }
        // Still being on step 2 after btn_ok is what shows the empty name was refused.
        assertTrue(host.screen("name left empty"), host.top() instanceof CreateNewGroupStep2Activity);
        // the app bar on top, the name field below it as wide as its row
        android.view.View bar = host.top().findViewById(R.id.toolbar), name = host.top().findViewById(R.id.et_group_subject);
        // The width check means at least 90% of the row: for a 400 px parent the field must be at
        // least 360 px.
        assertTrue(host.screen("step 2"), bar.getTop() == 0 && bar.getBottom() <= host.top().findViewById(R.id.btn_cancel).getTop()
                && name.getWidth() * 10 >= ((android.view.View) name.getParent()).getWidth() * 9);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_group_subject_required),
                String.valueOf(ShadowToast.getTextOfLatestToast()));
        // An unchanged id set shows that no group was created for the empty name.
        assertEquals(before, new java.util.HashSet<>(groups().keySet()));

        host.step("type et_group_subject Team");
        host.step("tap btn_ok");
        host.step("wait 3000");
        JsonObject all = groups();
        // keySet() here is backed by the object, so removing the old ids drops those entries from
        // all, and only new groups are counted.
        all.keySet().removeAll(before);
        assertEquals(1, all.size());
        JsonObject group = all.entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals("Team", group.get("name").getAsString());
        assertEquals(3, group.getAsJsonObject("members").size());
        // The creator's own entry must be present and true.
        assertTrue(group.getAsJsonObject("members").get("u.t1.erin@localhost").getAsBoolean());
    }

    /**
     * Returns an empty object when the file does not exist yet, so a fresh directory gives an
     * empty snapshot rather than an error.
     */
    private static JsonObject groups() throws Exception {
        File f = new File(DIR, "groups.json");
        return f.isFile() ? JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject() : new JsonObject();
    }
}
