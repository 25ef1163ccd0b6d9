/*
 * Drives the real login screen. After launch, the device is enrolled directly through the
 * activity's AccountManager against an account server that uses a fixed data directory. Typed
 * steps then enter a wrong password and a right one. Waits go through a local helper that keeps
 * running the host for the full time, even when a step throws NullPointerException. Success is
 * judged by the top activity's class name.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
 * Job 5, log in with the password: a device enrolled through the app's account manager starts
 * on the login screen; a wrong password shows the app's own error, the right one signs in with
 * the server stand-in and reaches the main list.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PasswordLoginScreenTest {
    private static AccountServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AccountServer.start(new File("/tmp/talk-server"), new AccountServer.Settings());
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneReachesTheMainList() throws Exception {
        StartApp.Host host = new StartApp.Host();
        host.launch();
        AccountManager accounts = ((BaseActivity) host.top()).accountManager;
        // registerDevice starts an OTP session. changeCredentials completes the enrolment with the
        // password, session, OTP id, user and temporary secret packed into an ImageRecord, and it
        // must succeed before the screens are used.
        OtpChallenge challenge = accounts.registerDevice("u.t1.lena");
        ImageRecord enrolment = new ImageRecord();
        enrolment.data = "Secret#Pass123".toCharArray();
        enrolment.author = challenge.sessionId;
        enrolment.path = challenge.otpId;
        enrolment.mimeType = "u.t1.lena";
        enrolment.extra = challenge.tempSecret;
        assertTrue(accounts.changeCredentials(enrolment, server.getLastOtp()));

        host.step("allow");
        waitFor(host, 1000);
        assertEquals("com.renviro.ontalk.ui.login.SingleLoginActivity", host.top().getClass().getName());
        host.step("type edit_text_login_password Wrong#Pass123");
        host.step("tap btn_login");
        waitFor(host, 6000);
        String refused = host.top().getString(R.string.login_fail_authentication_failed);
        // Only the prefix is compared, so a toast that adds text after the failure message still
        // passes. The full toast text serves as the assertion message.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()),
                String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(refused));

        host.step("type edit_text_login_password Secret#Pass123");
        host.step("tap btn_login");
        // Polls at most 20 times at 500 ms each, which is about ten seconds.
        for (int i = 0; i < 20 && !isMainList(host.top()); i++) {
            waitFor(host, 500);
        }
        assertTrue(host.screen("sign-in"), isMainList(host.top()));
    }

    private static void waitFor(StartApp.Host host, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            try {
                // Each call asks for only the time left, so a wait cut short by the exception
                // resumes until the deadline.
                host.waitFor(end - System.currentTimeMillis());
            } catch (NullPointerException unbound) {
                // The host binds the messaging and voice services without their binders.
            }
        }
    }

    private static boolean isMainList(Activity a) {
        return a != null && a.getClass().getName().equals("com.renviro.ontalk.ui.MainListActivity");
    }
}
