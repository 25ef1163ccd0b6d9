package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
 * Job 9, auto-lock on inactivity: once the account manager's inactivity timer runs (the end of a
 * call starts it), the app signs out when the inactivity time has passed and the login screen
 * says why.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class InactivityLockTest {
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
    public void afterTheInactivityTimeTheAppLocks() throws Exception {
        StartApp.Host host = new StartApp.Host();
        host.launch();
        AccountSteps.enrol(host, server, "u.t1.ines", "Secret#Pass123");
        AccountSteps.signIn(host, "Secret#Pass123");
        AccountManager accounts = ((BaseActivity) host.top()).accountManager;

        accounts.startInactivityTimer();
        host.step("later 301");
        AccountSteps.until(host, "SingleLoginActivity", 10000);
        assertFalse(accounts.isSignedIn());
        assertEquals(host.top().getString(R.string.info_auto_logout), String.valueOf(ShadowToast.getTextOfLatestToast()));
    }
}
