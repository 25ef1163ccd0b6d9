package app.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import app.start.StartApp;

import stubs.server.AccountServer;

/**
 * Brings the app the host started to the state an account job starts from: a device enrolled
 * through the app's account manager, signed in on the login screen.
 */
final class AccountSteps {
    private AccountSteps() {
    }

    /** Enrols the device for that user with the OTP the server stand-in texts. */
    static void enrol(StartApp.Host host, AccountServer server, String user, String password) throws Exception {
        AccountManager accounts = ((BaseActivity) host.top()).accountManager;
        OtpChallenge challenge = accounts.registerDevice(user);
        ImageRecord enrolment = new ImageRecord();
        enrolment.data = password.toCharArray();
        enrolment.author = challenge.sessionId;
        enrolment.path = challenge.otpId;
        enrolment.mimeType = user;
        enrolment.extra = challenge.tempSecret;
        accounts.changeCredentials(enrolment, server.getLastOtp());
    }

    /** Signs in with the password on the login screen and waits for the main list. */
    static void signIn(StartApp.Host host, String password) throws Exception {
        host.step("allow");
        until(host, "SingleLoginActivity", 10000);
        host.step("type edit_text_login_password " + password);
        host.step("tap btn_login");
        until(host, "MainListActivity", 20000);
    }

    /** Runs the app until the screen named is on top, for at most ms milliseconds. */
    static void until(StartApp.Host host, String screen, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Activity top = host.top();
            if (top != null && top.getClass().getSimpleName().equals(screen) && !top.isFinishing())
                return;
            host.waitFor(100);
        }
        assertEquals(host.screen("waiting for " + screen), screen, host.top() == null ? null : host.top().getClass().getSimpleName());
    }
}
