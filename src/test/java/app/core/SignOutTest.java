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
 * Job 8, sign out: the main list's menu asks to confirm, signs the account out and the login
 * screen replaces the signed-in screens; once its card check has ended no dialog covers it, and a
 * wrong password shows its error.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignOutTest {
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
    public void theMenuSignsOutToTheLoginScreen() throws Exception {
        StartApp.Host host = new StartApp.Host();
        host.launch();
        AccountSteps.enrol(host, server, "u.t1.otto", "Secret#Pass123");
        AccountSteps.signIn(host, "Secret#Pass123");

        host.step("menu menu_logout");
        host.step("dialog positive");
        AccountSteps.until(host, "SingleLoginActivity", 10000);
        assertFalse(((BaseActivity) host.top()).accountManager.isSignedIn());

        // The check ends by filling in the enrolled user.
        android.widget.TextView user = host.top().findViewById(R.id.edit_text_login_username);
        long end = System.currentTimeMillis() + 5000;
        while (user.getText().length() == 0 && System.currentTimeMillis() < end)
            host.waitFor(100);
        String screen = host.screen("the card check");
        assertTrue(screen, user.getText().length() > 0 && !screen.contains("\ndialog:\n"));

        host.step("type edit_text_login_password Wrong#Pass456");
        host.step("tap btn_login");
        String refused = host.top().getString(R.string.login_fail_authentication_failed);
        end = System.currentTimeMillis() + 10000;
        while (!String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(refused) && System.currentTimeMillis() < end)
            host.waitFor(100);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(refused));
    }
}
