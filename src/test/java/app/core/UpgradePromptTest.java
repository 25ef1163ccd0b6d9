/*
 * Enrols a device against a local AccountServer through the account manager. It then opens the
 * login screen with the UPGRADE extra and checks that the screen starts a view intent for the
 * page. The loop idles the main looper and polls the activity's started intents until one with
 * ACTION_VIEW appears. The extra must then be gone from the login screen's intent, so it is not
 * acted on again.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import app.start.StartApp;
import com.renviro.ontalk.ui.login.SingleLoginActivity;

/**
 * Job 46, the upgrade prompt: the login screen of an enrolled device, opened with the UPGRADE
 * extra, opens the upgrade's download page once.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UpgradePromptTest {
    private static final String PAGE = "https://localhost/downloads/talk-upgrade";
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
    public void theLoginScreenOpensTheUpgradePage() throws Exception {
        StartApp.Host host = new StartApp.Host();
        host.launch();
        AccountManager accounts = ((BaseActivity) host.top()).accountManager;
        OtpChallenge challenge = accounts.registerDevice("u.t1.uwe");
        ImageRecord enrolment = new ImageRecord();
        enrolment.data = "Secret#Pass123".toCharArray();
        enrolment.author = challenge.sessionId;
        enrolment.path = challenge.otpId;
        enrolment.mimeType = "u.t1.uwe";
        enrolment.extra = challenge.tempSecret;
        // The OTP passed is the last one the server issued, matching the registration just
        // started.
        assertTrue(accounts.changeCredentials(enrolment, server.getLastOtp()));
        host.step("allow");

        // setup runs create, start and resume, so the screen handles the extra as it would when
        // opened normally.
        SingleLoginActivity login = Robolectric.buildActivity(SingleLoginActivity.class,
                new Intent().putExtra("com.renviro.talk.extras.UPGRADE", PAGE)).setup().get();
        Intent opened = null;
        // Allows up to 100 rounds with 50 ms sleeps, about five seconds, for background work to
        // finish; started intents that are not ACTION_VIEW are consumed and skipped.
        for (int i = 0; i < 100 && opened == null; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(login).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction()))
                opened = next;
            Thread.sleep(50);
        }
        assertTrue(opened != null);
        assertEquals(PAGE, opened.getDataString());
        assertEquals(null, login.getIntent().getStringExtra("com.renviro.talk.extras.UPGRADE"));
    }
}
