package app.core;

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
 * Job 4, forgot password: the login screen's link opens the enrolment in its forgot-password
 * form; re-enrolling with the texted code and a new password signs in with the new one.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ForgotPasswordTest {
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
    public void reEnrollingSetsANewPassword() throws Exception {
        StartApp.Host host = new StartApp.Host();
        host.launch();
        AccountSteps.enrol(host, server, "u.t1.fred", "Forgotten#Pass1");
        host.step("allow");
        AccountSteps.until(host, "SingleLoginActivity", 10000);

        // the link shows once the server has answered the credentials fetch
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && !host.top().findViewById(com.renviro.ontalk.R.id.forget_password_tv).isShown(); )
            host.waitFor(100);
        host.step("tap forget_password_tv");
        host.step("dialog positive");
        AccountSteps.until(host, "EnrollmentRequestActivity", 5000);
        host.step("type edit_text_enroll_id u.t1.fred");
        host.step("type edit_text_pass Rem3mbered#Pass2");
        host.step("type edit_text_confirm_pass Rem3mbered#Pass2");
        host.step("tap btn_request_enroll");
        AccountSteps.until(host, "EnrollmentActivity", 10000);
        host.step("type edittext_enroll_code " + server.getLastOtp());
        host.step("tap button_enroll");
        AccountSteps.until(host, "MainListActivity", 20000);
    }
}
