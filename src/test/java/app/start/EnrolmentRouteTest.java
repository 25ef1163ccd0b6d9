package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 2, enrol the device with an OTP, through the app's screens against the server stand-in: a
 * wrong code shows the app's activation error and keeps the code screen; the code the server
 * issued enrols the device and the app moves on to sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EnrolmentRouteTest {
    private static stubs.server.AccountServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = stubs.server.AccountServer.start(new File(StartApp.SERVER_DIR), new stubs.server.AccountServer.Settings());
    }

    @AfterClass
    public static void stopServer() {
        if (server != null)
            server.stop();
    }

    @Test
    public void theTextedCodeEnrolsAndAWrongOneShowsTheError() throws Exception {
        StartApp.Host host = new StartApp.Host();
        host.launch();
        host.step("allow");
        until(host, "EnrollmentRequestActivity");
        host.step("type edit_text_enroll_id u.t1.carol");
        host.step("type edit_text_pass Passw0rd!2345");
        host.step("type edit_text_confirm_pass Passw0rd!2345");
        host.step("tap btn_request_enroll");
        until(host, "EnrollmentActivity");

        host.step("type edittext_enroll_code 12345");
        host.step("tap button_enroll");
        String error = host.top().getString(com.renviro.ontalk.R.string.error_activation_error);
        long end = System.currentTimeMillis() + 10000;
        while (!String.valueOf(ShadowToast.getTextOfLatestToast()).contains(error) && System.currentTimeMillis() < end)
            host.waitFor(100);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), String.valueOf(ShadowToast.getTextOfLatestToast()).contains(error));
        assertEquals("EnrollmentActivity", host.top().getClass().getSimpleName());

        host.step("type edittext_enroll_code " + server.getLastOtp());
        host.step("tap button_enroll");
        until(host, "SingleLoginActivity");
        assertTrue(server.getUsers().containsKey("u.t1.carol"));
    }

    /**
     * Job 3: a registration the server refuses (an OTP it never issued) shows its error and ends
     * the wait, also when the phone is turned while it is asked.
     */
    @Test
    public void aRefusedRegistrationShowsItsErrorAfterATurn() throws Exception {
        StartApp.Host host = new StartApp.Host();
        host.launch();
        host.step("allow");
        host.top().startActivity(new android.content.Intent(host.top(),
                com.renviro.ontalk.ui.enrollment.RegistrationActivity.class));
        host.settle();
        for (String step : new String[] {"type edit_text_domain 1", "type edit_text_username dora",
                "type edit_text_otp_id 1", "type edit_text_otp 12345", "type edit_text_password Passw0rd!2345",
                "type edit_text_confirm_password Passw0rd!2345"}) {
            host.step(step);
        }
        host.top().findViewById(com.renviro.ontalk.R.id.btn_register).performClick();
        host.step("rotate");
        String error = host.top().getString(com.renviro.ontalk.R.string.error_message);
        long end = System.currentTimeMillis() + 10000;
        while (!String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(error) && System.currentTimeMillis() < end)
            host.waitFor(100);
        String screen = host.screen("refused");
        assertTrue(screen, screen.contains("toast: " + error) && !screen.contains("\ndialog:\n"));
        assertEquals("RegistrationActivity", host.top().getClass().getSimpleName());
    }

    /** Runs the app until the screen named is on top, for at most ten seconds. */
    private static void until(StartApp.Host host, String screen) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Activity top = host.top();
            if (top != null && top.getClass().getSimpleName().equals(screen))
                return;
            host.waitFor(100);
        }
        assertEquals(screen, host.top() == null ? null : host.top().getClass().getSimpleName());
    }
}
