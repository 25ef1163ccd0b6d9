package app.core;

import static org.junit.Assert.assertTrue;

import app.start.StartApp;

import stubs.server.AccountServer;

/**
 * The app started and signed in for the media tests: a device enrolled through the account
 * manager with the server stand-in's OTP, then signed in on the login screen up to the main list.
 */
final class SignedInApp {
    static final String PASSWORD = "Secret#Pass123";

    private SignedInApp() {
    }

    static StartApp.Host start(AccountServer server, String user) throws Exception {
        StartApp.Host host = new StartApp.Host();
        host.launch();
        AccountManager accounts = ((BaseActivity) host.top()).accountManager;
        OtpChallenge challenge = accounts.registerDevice(user);
        ImageRecord enrolment = new ImageRecord();
        enrolment.data = PASSWORD.toCharArray();
        enrolment.author = challenge.sessionId;
        enrolment.path = challenge.otpId;
        enrolment.mimeType = user;
        enrolment.extra = challenge.tempSecret;
        assertTrue(accounts.changeCredentials(enrolment, server.getLastOtp()));
        host.step("allow");
        waitFor(host, 1000);
        host.step("type edit_text_login_password " + PASSWORD);
        host.step("tap btn_login");
        for (int i = 0; i < 20 && !host.top().getClass().getSimpleName().equals("MainListActivity"); i++)
            waitFor(host, 500);
        assertTrue(host.screen("sign-in"), host.top().getClass().getSimpleName().equals("MainListActivity"));
        return host;
    }

    /** Runs the app's main looper for ms milliseconds while its background work goes on. */
    static void waitFor(StartApp.Host host, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            try {
                host.waitFor(end - System.currentTimeMillis());
            } catch (NullPointerException unbound) {
                // as in the login test: a service bound without its binder
            }
        }
    }
}
