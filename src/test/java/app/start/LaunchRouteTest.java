package app.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1, start and route: a new install, started as Android would, runs the launcher's checks
 * and lands on the sign-in screen, or on enrolment where the device has none.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchRouteTest {

    @Test
    public void newInstallLandsOnSignInOrEnrolment() throws Exception {
        StartApp.Host host = new StartApp.Host();
        host.launch();
        Activity shown = host.top();
        String name = shown == null ? "(none)" : shown.getClass().getName();
        assertTrue(name, name.equals("com.renviro.ontalk.ui.login.SingleLoginActivity")
                || name.equals("com.renviro.ontalk.ui.enrollment.EnrollmentRequestActivity"));
    }
}
