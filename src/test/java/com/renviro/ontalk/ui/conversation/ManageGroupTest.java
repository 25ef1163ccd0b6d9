package com.renviro.ontalk.ui.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import app.start.StartApp;

/**
 * Job 25, from the start on an enrolled device signed in to messaging: a group of three made with
 * the New group steps is opened from its chat's title; group info's menu renames it and adds a
 * member, the members' row menus remove one and make another an admin, and the leave button
 * leaves it. The server stand-in's group follows each step, and its creation event reaches the
 * app over XMPP, into the group's messages.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ManageGroupTest {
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
    public void renameAddRemoveAdminAndLeave() throws Exception {
        // New users each run: the server stand-in's data outlives a run.
        String run = String.valueOf(System.currentTimeMillis() % 100000);
        String me = "u.t1.mia" + run, a = "ana" + run, b = "ben" + run, c = "cy" + run;
        StartApp.Host host = new StartApp.Host();
        host.launch();
        host.enrol(me);
        for (String step : new String[] {
                "user u.t1." + a, "user u.t1." + b, "user u.t1." + c,
                "menu menu_new_chat", "popup menu_new_group", "tap menu_search", "type search_src_text " + a,
                "wait 2000", "press " + a, "type search_src_text " + b, "wait 2000", "press " + b, "tap okButton",
                "type et_group_subject Team", "tap btn_ok", "wait 4000", "tap toolbar_title", "wait 3000"}) {
            host.step(step);
        }
        assertTrue(host.screen("group info"), host.top() instanceof GroupInfoActivity);
        String id = ((GroupInfoActivity) host.top()).getIntent().getBundleExtra("com.renviro.talk.extras.BUNDLE")
                .<app.core.RoomDetails>getParcelable("com.renviro.talk.extras.CONVERSATION").getConversationId();
        // The creation event comes back through the server's outbox and prosody: a loaded machine is slower.
        int stored = 0;
        for (int i = 0; i < 20 && stored == 0; i++) {
            try (android.database.Cursor events = host.top().getContentResolver().query(
                    app.core.TalkContract.Messages.buildMessagesConversationUri(id), null, null, null, null)) {
                stored = events == null ? 0 : events.getCount();
            }
            if (stored == 0) {
                host.step("wait 1000");
            }
        }
        assertTrue("no group event stored", stored > 0);

        for (String step : new String[] {"menu n_7f120063", "wait 1000", "type group_subject Team Two",
                "tap okButton", "wait 3000",
                "menu n_7f120055", "wait 1000", "tap menu_search", "type search_src_text " + c, "wait 2000",
                "press " + c, "tap add_button", "wait 3000",
                "hold " + a + " | Conversation info text (create context menu)", "wait 2000", "back", "wait 2000",
                "hold " + b + " | Conversation info menu item (create context menu)", "wait 2000", "back",
                "wait 2000"}) {
            host.step(step);
        }
        JsonObject group = group(id);
        assertEquals("Team Two", group.get("name").getAsString());
        JsonObject members = group.getAsJsonObject("members");
        assertEquals(members.toString(), 3, members.size());
        assertTrue(members.toString(), members.get("u.t1." + b + "@localhost").getAsBoolean());
        assertTrue(members.toString(), members.has("u.t1." + c + "@localhost"));

        host.step("tap exitButton");
        host.step("wait 2000");
        assertTrue(host.screen("left"), host.top() instanceof com.renviro.ontalk.ui.MainListActivity);
        assertTrue(group(id).getAsJsonObject("members").toString(),
                !group(id).getAsJsonObject("members").has(me + "@localhost"));
    }

    private static JsonObject group(String id) throws Exception {
        File f = new File("/tmp/talk-server", "groups.json");
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject(id);
    }
}
