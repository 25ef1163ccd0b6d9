/*
 * Runs two checks against a local AccountServer started once for the class in a fixed directory.
 * The first enrols and signs in through the app host and waits for a valid SSO state. It then
 * makes the server refuse sign-in with 410 and expects the enrolment screen and the user's key
 * store file to be deleted. The second builds the portal service without creating it and fills in
 * the fields its ping task uses. It runs the task once and expects an alarm to be scheduled.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import app.start.StartApp;

import android.app.AlarmManager;
import android.content.Context;

import com.google.gson.Gson;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.AccountServer;

/**
 * Job 7, keep the session: the SSO refresh the account manager schedules after signing in is
 * refused with 410 by a server that has revoked the device; the app wipes its keys and data and
 * asks to enrol again. The portal stream's keep-alive schedules its next ping even when one can't go.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SessionRefreshTest {
    /**
     * Kept in a static field so the test can change the server's answers after start, as it does
     * with signInRefusal below.
     */
    private static final AccountServer.Settings settings = new AccountServer.Settings();
    private static AccountServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AccountServer.start(new File("/tmp/talk-server"), settings);
    }

    @AfterClass
    public static void stopServer() {
        if (server != null)
            server.stop();
    }

    @Test
    public void aRevokedDeviceIsWipedAtTheRefresh() throws Exception {
        StartApp.Host host = new StartApp.Host();
        host.launch();
        AccountSteps.enrol(host, server, "u.t1.ravi", "Secret#Pass123");
        AccountSteps.signIn(host, "Secret#Pass123");
        AppContextHolder keys = ((BaseActivity) host.top()).appContextHolder;
        AccountService session = ((BaseActivity) host.top()).accountService;
        // Polls every 100 ms for up to 10 seconds; if the state never turns VALID, the loop just
        // ends and the test carries on.
        long end = System.currentTimeMillis() + 10000;
        while (session.getStatus() != SsoState.VALID && System.currentTimeMillis() < end)
            host.waitFor(100);

        settings.signInRefusal = 410;
        host.step("later 2900");
        AccountSteps.until(host, "EnrollmentRequestActivity", 15000);
        assertFalse(keys.getKeyStoreFile("u.t1.ravi").exists());
    }

    @Test
    public void aPingThatCannotGoStillSchedulesTheNext() {
        // get is called without create, so onCreate never runs and the fields the ping task reads
        // are set by hand.
        PortalService service = Robolectric.buildService(PortalService.class).get();
        service.instance = service;
        service.gson = new Gson();
        service.loginState = ((BaseApplication) service.getApplication()).getConfiguration();
        service.connectionState = ConnectionManager.ConnectionState.CONNECTED;
        service.pingTask.runTask();
        assertNotNull(shadowOf((AlarmManager) service.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }
}
