package app.core;

import static org.junit.Assert.assertFalse;

import app.start.StartApp;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.AccountServer;

/**
 * Job 8, sign out: the main list's menu asks to confirm, signs the account out and the login
 * screen replaces the signed-in screens.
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
    }
}
