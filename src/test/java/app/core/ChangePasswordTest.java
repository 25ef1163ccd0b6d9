package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.start.StartApp;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AccountServer;

/**
 * Job 10, change the password: from the main list through the settings' security page, the
 * password is changed; after signing out, the old one is refused and the new one signs in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChangePasswordTest {
    /**
     * Shared by every test in the class; started before and stopped after them.
     */
    private static AccountServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AccountServer.start(new File("/tmp/talk-server"), new AccountServer.Settings());
    }

    @AfterClass
    public static void stopServer() {
        if (server != null)
            server.stop();
    }

    @Test
    public void theNewPasswordSignsInAndTheOldOneNoLonger() throws Exception {
        StartApp.Host host = new StartApp.Host();
        host.launch();
        AccountSteps.enrol(host, server, "u.t1.nora", "Old#Passw0rd12");
        AccountSteps.signIn(host, "Old#Passw0rd12");
        // the key store password derived from it keeps every derived byte
        assertFalse(new String(((BaseActivity) host.top()).accountManager.password).contains("\uFFFD"));

        host.step("menu menu_settings");
        // The security header title is read from resources, while "Change password" is matched as
        // literal text.
        host.step("press " + host.top().getString(R.string.pref_header_security));
        host.step("press Change password");
        // until fails the test if the screen is not on top within 5000 ms.
        AccountSteps.until(host, "ChangePasswordActivity", 5000);
        // the app bar on top, the fields below it
        assertTrue(host.screen("change password"), host.top().findViewById(R.id.toolbar).getTop() == 0
                && host.top().findViewById(R.id.toolbar).getBottom() <= host.top().findViewById(R.id.current_password).getTop());
        host.step("type current_password Old#Passw0rd12");
        host.step("type new_password New#Passw0rd34");
        host.step("type confirm_password New#Passw0rd34");
        host.step("menu save");
        // Saving must bring the settings screen back within 10 s; the success toast is checked
        // there.
        AccountSteps.until(host, "SettingsActivity2", 10000);
        String changed = host.top().getString(R.string.password_change_success);
        // contentEquals compares the resource string with the toast's CharSequence; String.valueOf
        // puts "null" in the message when no toast was shown.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), changed.contentEquals(ShadowToast.getTextOfLatestToast()));

        // The two backs leave the settings pages so that the screen offering menu_logout is on
        // top.
        host.step("back");
        host.step("back");
        host.step("menu menu_logout");
        host.step("dialog positive");
        AccountSteps.until(host, "SingleLoginActivity", 10000);
        // the empty password field takes its row's width
        android.view.View field = host.top().findViewById(R.id.edit_text_login_password);
        // Integer form of width at least 90 % of the parent: with a parent of 1000 px the field
        // needs 900 px or more.
        assertTrue(host.screen("login"), field.getWidth() * 10 >= ((android.view.View) field.getParent()).getWidth() * 9);
        host.step("type edit_text_login_password Old#Passw0rd12");
        host.step("tap btn_login");
        String refused = host.top().getString(R.string.login_fail_authentication_failed);
        // Polls every 100 ms for up to 10 s; startsWith accepts any text after the refusal
        // message.
        long end = System.currentTimeMillis() + 10000;
        while (!String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(refused) && System.currentTimeMillis() < end)
            host.waitFor(100);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(refused));

        host.step("type edit_text_login_password New#Passw0rd34");
        host.step("tap btn_login");
        // The final check is reaching MainListActivity within 20 s with the new password; until
        // fails the test otherwise.
        AccountSteps.until(host, "MainListActivity", 20000);
    }
}
