/*
 * Enrols and signs in a user directly through the account manager, then opens the wallpaper
 * preference by performing its click in code. It checks that the sheet shows four distinct rows,
 * picks the solid colour, and chooses the row at index 4 in the colour picker. It then inserts a
 * private conversation with PEER, opens it, and compares the chat window's background colour with
 * WALLPAPER_COLORS[4].
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renviro.ontalk.application.OnTalk;
import com.renviro.ontalk.ui.conversation.ChatActivity;
import com.renviro.ontalk.ui.settings.SolidColorWallpaperActivity;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import app.start.StartApp;
import rx.schedulers.Schedulers;

/**
 * Job 40, wallpaper: on a signed-in device, the settings' wallpaper sheet sets a solid-colour
 * wallpaper (the sheet's solid colour, told by its text from its three other rows, the picker's
 * fifth colour, OK); a chat opened afterwards shows that colour behind its messages.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatWallpaperTest {
    /**
     * Serves as the conversation's id and name on insertion, and as the id given to openChatById.
     */
    private static final String PEER = "u.t1.bob@localhost";
    private static stubs.server.AccountServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = stubs.server.AccountServer.start(new File("/tmp/talk-server"), new stubs.server.AccountServer.Settings());
    }

    @AfterClass
    public static void stopServer() {
        if (server != null)
            server.stop();
    }

    @Test
    public void theSolidColourIsBehindAChat() throws Exception {
        StartApp.Host host = new StartApp.Host();
        host.launch();
        // The enrolment record carries the password, session id, OTP id, user name and temporary
        // secret in the same fields as AccountSteps.enrol.
        AccountManager accounts = ((BaseActivity) host.top()).accountManager;
        OtpChallenge challenge = accounts.registerDevice("u.t1.wanda");
        ImageRecord enrolment = new ImageRecord();
        enrolment.data = "Secret#Pass123".toCharArray();
        enrolment.author = challenge.sessionId;
        enrolment.path = challenge.otpId;
        enrolment.mimeType = "u.t1.wanda";
        enrolment.extra = challenge.tempSecret;
        // The test stops here if the server refuses the OTP it last sent.
        assertTrue(accounts.changeCredentials(enrolment, server.getLastOtp()));
        host.step("allow");
        host.step("wait 1000");
        host.step("type edit_text_login_password Secret#Pass123");
        host.step("tap btn_login");
        // Waits up to 20 times 500 ms (10 s) for the main list; nothing is asserted here, so a
        // failed sign-in shows up in the later steps.
        for (int i = 0; i < 20 && !(host.top() instanceof com.renviro.ontalk.ui.MainListActivity); i++)
            host.step("wait 500");

        host.step("menu menu_settings");
        host.step("press Notifications");
        // the page's wallpaper row (below the rows the small screen lays out)
        SettingsActivity2 page = (SettingsActivity2) host.top();
        ((PreferenceFragmentCompat) page.getSupportFragmentManager().getFragments().get(0))
                .findPreference(page.getString(R.string.key_wallpapaer)).performClick();
        // Lets the sheet dialog appear before its rows are read.
        host.settle();
        // The set collapses equal texts, so a size of 4 means four distinct row titles among the
        // laid-out children.
        Set<String> rows = new HashSet<>();
        ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        for (int i = 0; i < sheet.getChildCount(); i++)
            rows.add(((TextView) sheet.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        assertEquals(rows.toString(), 4, rows.size());
        host.step("press Wallpaper settings text (titles: SOLID_COLOR)");
        assertTrue(host.screen("colour picker"), host.top() instanceof SolidColorWallpaperActivity);
        // "row recycler_view 4" picks index 4, which is the same index compared against
        // WALLPAPER_COLORS below; the two backs close the picker and then the settings.
        for (String step : new String[] {"allow", "row recycler_view 4", "tap button_ok", "back", "back"})
            host.step(step);
        // With Schedulers.immediate the insert runs on this thread, so the conversation is stored
        // before openChatById looks it up.
        new ConversationRepository((OnTalk) host.top().getApplication(), Schedulers.immediate()).insertConversation(
                PEER, null, PEER, Audience.PRIVATE, MembershipState.JOINED, ConversationMode.UNKNOWN, 1L, 1L, 0);
        ((ConversationBaseActivity) host.top()).openChatById(PEER);
        host.step("wait 1500");
        assertTrue(host.screen("open chat"), host.top() instanceof ChatActivity);

        // The wallpaper is expected on the decor view, behind the messages.
        Drawable behind = host.top().getWindow().getDecorView().getBackground();
        assertTrue(String.valueOf(behind), behind instanceof ColorDrawable);
        // getColor turns the resource id into an ARGB int so it can be compared with the
        // drawable's colour.
        assertEquals(host.top().getResources().getColor(SolidColorWallpaperActivity.WALLPAPER_COLORS[4]),
                ((ColorDrawable) behind).getColor());
    }
}
