package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import app.start.StartApp;

/**
 * Job 42, the OTP authenticator: on an enrolled, signed-in device a web sign-in's OTP request
 * arrives by push; opening its notification approves the request on the server stand-in
 * (api/otp/activation) and shows the one-time password with its expiry. A request opened before
 * the device is signed in comes back once it is.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OtpApprovalTest {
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
    public void anOtpRequestIsApprovedFromItsNotification() throws Exception {
        StartApp.Host host = new StartApp.Host();
        host.launch();
        AccountManager accounts = ((BaseActivity) host.top()).accountManager;
        OtpChallenge challenge = accounts.registerDevice("u.t1.olga");
        ImageRecord enrolment = new ImageRecord();
        enrolment.data = "Secret#Pass123".toCharArray();
        enrolment.author = challenge.sessionId;
        enrolment.path = challenge.otpId;
        enrolment.mimeType = "u.t1.olga";
        enrolment.extra = challenge.tempSecret;
        assertTrue(accounts.changeCredentials(enrolment, server.getLastOtp()));
        host.step("allow");
        host.step("wait 1000");
        host.step("type edit_text_login_password Secret#Pass123");
        host.step("tap btn_login");
        until(host, "MainListActivity");
        // the SSO session that api/otp/activation is called with
        host.step("wait 4000");

        String otpId = server.requestWebOtp("olga-web");
        host.step("push type=otp otpId=" + otpId + " otpIdentity=olga-web");
        host.step("notification");
        until(host, "OtpActivity");
        TextView otp = host.top().findViewById(R.id.otp);
        long end = System.currentTimeMillis() + 10000;
        while (otp.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end)
            host.waitFor(100);
        assertTrue(host.screen("approve"), otp.getText().toString().matches("[0-9]{6}"));
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.expiry).getVisibility());

        // two more requests, the second arriving before the app has the answer to the first: the
        // second is approved and shown under its own id
        com.renviro.ontalk.ui.OtpActivity screen = (com.renviro.ontalk.ui.OtpActivity) host.top();
        String second = server.requestWebOtp("olga-web");
        String third = server.requestWebOtp("olga-web");
        for (String id : new String[] {second, third})
            screen.onNewIntent(new android.content.Intent()
                    .putExtra(com.renviro.ontalk.ui.OtpActivity.EXTRA_OTP_ID, id)
                    .putExtra(com.renviro.ontalk.ui.OtpActivity.EXTRA_OTP_IDENTITY, "olga-web"));
        end = System.currentTimeMillis() + 10000;
        while (otp.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end)
            host.waitFor(100);
        String label = ((TextView) screen.findViewById(R.id.otp_id_1)).getText().toString();
        assertTrue(host.screen("two requests"), label.endsWith(third) && otp.getText().toString().matches("[0-9]{6}"));
    }

    @Test
    public void aRequestOpenedBeforeSignInIsShownOnceSignedIn() throws Exception {
        StartApp.Host host = new StartApp.Host();
        host.launch();
        String otpId = server.requestWebOtp("opal-web");
        host.step("push type=otp otpId=" + otpId + " otpIdentity=opal-web");
        host.step("notification");
        until(host, "OtpActivity");
        // not signed in: the screen's dialog sends the user to the app, which keeps the request
        host.step("dialog positive");
        host.enrol("u.t1.opal");
        until(host, "OtpActivity");
        TextView otp = host.top().findViewById(R.id.otp);
        long end = System.currentTimeMillis() + 10000;
        while (otp.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end)
            host.waitFor(100);
        String label = ((TextView) host.top().findViewById(R.id.otp_id_1)).getText().toString();
        assertTrue(host.screen("signed in"), label.endsWith(otpId) && otp.getText().toString().matches("[0-9]{6}"));
    }

    /** Runs the app until the screen named is on top, for at most fifteen seconds. */
    private static void until(StartApp.Host host, String screen) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            if (host.top() != null && host.top().getClass().getSimpleName().equals(screen))
                return;
            host.waitFor(100);
        }
        assertEquals(host.screen("waiting for " + screen), screen,
                host.top() == null ? null : host.top().getClass().getSimpleName());
    }
}
