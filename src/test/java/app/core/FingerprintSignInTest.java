package app.core;

import static org.junit.Assert.assertEquals;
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
 * Job 6, fingerprint sign-in and its set-up: on a device with an enrolled finger, ticking "sign
 * in with fingerprint" on the security page asks for the finger and the password; after signing
 * out, the login screen asks for the finger, which alone signs in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FingerprintSignInTest {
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
    public void theEnrolledFingerSignsIn() throws Exception {
        StartApp.Host host = new StartApp.Host();
        host.launch();
        host.step("finger enrol");
        AccountSteps.enrol(host, server, "u.t1.fina", "Secret#Pass123");
        AccountSteps.signIn(host, "Secret#Pass123");
        host.step("menu menu_settings");
        host.step("press " + host.top().getString(R.string.pref_header_security));
        AccountSteps.until(host, "SettingsActivity2", 5000);

        host.step("scroll recycler_view 4");
        host.step("press Sign in with fingerprint");
        host.waitFor(2000);
        // the screen goes off and on while the dialog waits for the finger
        android.app.Instrumentation screen = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        screen.callActivityOnPause(host.top());
        screen.callActivityOnResume(host.top());
        host.waitFor(500);
        host.step("finger touch");
        host.step("type manage_device_passphrase Secret#Pass123");
        host.step("tap change_device_passphrase_apply");
        host.waitFor(3000);
        assertTrue(AppPrefs.isFingerprintAuthEnabled((android.support.v4.app.FragmentActivity) host.top(), "u.t1.fina"));
        // the screen lock asks for the finger too, and still takes it after the screen goes off and on
        host.step("press Screen lock");
        host.waitFor(2000);
        screen.callActivityOnPause(host.top());
        screen.callActivityOnResume(host.top());
        host.waitFor(500);
        host.step("finger touch");
        host.waitFor(3000);
        assertEquals(host.top().getString(R.string.toast_message_keyguard_enabled), String.valueOf(ShadowToast.getTextOfLatestToast()));
        // and the page shows it ticked
        SecuritySettingsFragment page = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) host.top()).getSupportFragmentManager().getFragments())
            if (f instanceof SecuritySettingsFragment)
                page = (SecuritySettingsFragment) f;
        assertTrue(((android.support.v7.preference.CheckBoxPreference) page.findPreference(host.top().getString(R.string.pref_keyguard_enabled))).isChecked());

        host.step("back");
        host.step("back");
        host.step("menu menu_logout");
        host.step("dialog positive");
        AccountSteps.until(host, "SingleLoginActivity", 10000);
        // The login screen asks for the finger at once.
        host.waitFor(3000);
        host.step("finger touch");
        // The dialog closes a moment after the match.
        host.step("later 2");
        AccountSteps.until(host, "MainListActivity", 20000);
    }
}
