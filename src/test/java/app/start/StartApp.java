package app.start;

import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: hosts the app as Android would (Robolectric makes the Application named in the
 * manifest, then the launcher activity is started), follows the steps file named by -Dsteps and
 * prints the screen after each step. Without -Dsteps it skips itself.
 *
 * Before the app is made it starts its hosts on this machine: the server stand-in in this process
 * (its data folder is the one the app's settings read, R.string.app_server_dir, where it writes
 * endpoint.txt and ca.pem) and prosody (stubs/prosody/start.sh), waiting for port 5222; both stop
 * when the run ends. A prosody already listening on 5222 is used as it is.
 *
 * Steps, one a line ('#' starts a comment):
 *   tap ID            click the shown view whose id name is ID (or the clickable view around it)
 *   press TEXT        click the shown view showing TEXT (in the open dialog first), or the clickable
 *                     row or list item it sits in: rows of lists and preference screens have no id
 *   type ID TEXT      put TEXT into the view ID
 *   otp ID            put the OTP the server stand-in last issued (its otp.txt) into the view ID
 *   menu ID           choose the options-menu item ID, which the app bar shows in the bar or its overflow
 *   popup ID          choose the item ID of the popup menu shown (a PopupMenu's list)
 *   hold TEXT [| ITEM]  long-press the shown view showing TEXT, or the row it sits in; with ITEM,
 *                     choose the item showing ITEM in the row's menu that opens, as the user does at once
 *   user NAME         enrol user NAME on the server stand-in (another person's device), a contact to find
 *   peer USER [to=TO] [destruct=S] TEXT  USER, enrolled and signed in on the server stand-in, signs
 *                     in to prosody as any XMPP client (Smack) and sends TEXT to the user who signed in
 *                     last (the app's), or to user TO (e.g. one not enrolled yet: the server's history
 *                     keeps it); with destruct=S, as a message that self-destructs S seconds after it is opened
 *   receipts USER delivered|read  USER (enrolled on the server stand-in) signs in to prosody as its
 *                     own device, takes the chat messages waiting for it and acknowledges their delivery
 *                     or, with read, reads them (the receipts the app itself sends)
 *   action ID         choose the item ID of the contextual action bar shown (a selection's menu), which
 *                     shows it in the bar or its overflow
 *   dialog BUTTON     press a button of the open dialog: positive, negative or neutral
 *   back              press back
 *   rotate            turn the phone (portrait to landscape or back): the top screen is made again, its state
 *                     saved and restored, as Android does on a configuration change
 *   allow             grant the runtime permissions the screen asked for, as the user would
 *   wait [MS]         run the main looper while background work goes on (default 2000 ms)
 *   photo FILE        the user has taken the picture at path FILE with the device's camera: it lies in the
 *                     camera's folder (DCIM/Camera) and the media store lists it, as the app's gallery reads it
 *   choose FILE       in the picker of another app that the screen opened for a result, the user
 *                     chooses the file at path FILE (it comes back as the result's data); in the
 *                     camera app, asked for a picture at a path, FILE is the picture taken there (asked for
 *                     none, it returns only a small bitmap)
 *   share TYPE VALUE  another app shares into this one (ACTION_SEND of that MIME type): text/plain
 *                     sends VALUE as the text, any other type the file at path VALUE as its stream
 *   push KEY=VALUE... a push message reaches the app as Play services delivers it (its data pairs,
 *                     e.g. type=RemoteNotificationMessage recipientUsername=u.t1.zoe)
 *   otprequest IDENT  a web sign-in asks the server stand-in for an OTP for IDENT; its push reaches the app
 *   notification      open the latest notification shown (its content intent), as the user would
 *   jobs              run the jobs the app scheduled (JobScheduler), as the system does on a network
 *   location LAT LON  the device's GPS is on and reports a fix at LAT LON
 *   row ID N          click row N (from 0) shown in the list ID (in the open dialog first), or the first
 *                     view in it that takes clicks (a gallery bucket's picture)
 *   page ID N         show page N (from 0) of the view pager ID, as a swipe would
 *   item ID N         click item N of the list or grid ID on the page shown (an emoji of the keyboard)
 *   pick ID N         turn the number picker ID to value N (from its minimum), as a scroll would
 *   scroll ID N       scroll the list ID until its item N (from 0) is shown, as a swipe would
 *   refuse CODE       the server stand-in answers sign-ins with the status CODE from now on, as for a
 *                     device it has locked (401, 403, 406, 409) or revoked (410); 0 signs in again
 *   later S           the device's clock moves on S seconds (the user leaves the phone): the app's
 *                     delayed tasks and its alarms that fall due meanwhile run
 *   finger enrol|touch|wrong  the device gets a fingerprint sensor with one enrolled finger and a
 *                     secure lock screen (before the screens that look for them); the enrolled
 *                     finger, or another one, touches the sensor
 *   screen            print the screen again
 *   shot FILE         draw the top screen, with its open dialog over it, to the PNG file FILE, as the
 *                     phone shows it (the start runs on a 360x640 dp phone with native graphics) once
 *                     its animations have run: the device's clock moves on half a second
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-port-xhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** The server stand-in's data folder: the app reads it as R.string.app_server_dir. */
    static final String SERVER_DIR = "/tmp/talk-server";
    static final int XMPP_PORT = 5222;

    private static stubs.server.AccountServer server;
    private static final stubs.server.AccountServer.Settings serverSettings = new stubs.server.AccountServer.Settings();
    private static Process prosody;

    @BeforeClass
    public static void startHosts() throws Exception {
        String steps = System.getProperty("steps");
        if (steps == null || steps.isEmpty())
            return;
        hosts();
    }

    /** Starts the server stand-in and prosody, as the start does; answers the server stand-in. */
    static stubs.server.AccountServer hosts() throws Exception {
        server = stubs.server.AccountServer.start(new File(SERVER_DIR), serverSettings);
        System.out.println("server stand-in: " + server.getEndpoint() + " (data " + SERVER_DIR + ")");
        if (listening(XMPP_PORT)) {
            System.out.println("prosody: already listening on " + XMPP_PORT);
            return server;
        }
        File script = new File("stubs/prosody/start.sh");
        if (!script.exists())
            script = new File("../stubs/prosody/start.sh");
        File log = new File(SERVER_DIR, "prosody.out");
        prosody = new ProcessBuilder("sh", script.getPath(), SERVER_DIR).redirectErrorStream(true)
                .redirectOutput(log).start();
        Runtime.getRuntime().addShutdownHook(new Thread(StartApp::stopHosts));
        long end = System.currentTimeMillis() + 20000;
        while (!listening(XMPP_PORT) && prosody.isAlive() && System.currentTimeMillis() < end)
            Thread.sleep(100);
        System.out.println(listening(XMPP_PORT) ? "prosody: pid " + prosody.pid() + " on " + XMPP_PORT
                : "prosody: not listening (see " + log + ")");
        return server;
    }

    @AfterClass
    public static synchronized void stopHosts() {
        if (prosody != null) {
            prosody.destroy();
            try {
                if (!prosody.waitFor(5, java.util.concurrent.TimeUnit.SECONDS))
                    prosody.destroyForcibly();
            } catch (InterruptedException ignored) {
            }
            prosody = null;
        }
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    private static boolean listening(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 200);
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    @Test
    public void start() throws Exception {
        String steps = System.getProperty("steps");
        assumeTrue("no -Dsteps=FILE given", steps != null && !steps.isEmpty());
        List<String> lines = steps(steps);
        Host host = new Host();
        host.launch();
        System.out.println(host.screen("start"));
        for (String line : lines) {
            try {
                host.step(line);
            } catch (Throwable t) {
                System.out.println("step failed: " + line + ": " + t);
            }
            System.out.println(host.screen(line));
        }
    }

    /** A steps file's steps (its lines trimmed, without blank lines and comments); a relative path may be the project's. */
    public static List<String> steps(String path) throws java.io.IOException {
        File file = new File(path);
        if (!file.isAbsolute() && !file.exists())
            file = new File("..", path);
        List<String> steps = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#"))
                steps.add(line);
        }
        return steps;
    }

    /** The activities started so far, as a task stack, and the steps acted on the top one. */
    public static final class Host {
        private final Application app = RuntimeEnvironment.getApplication();
        private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        private Dialog lastPrintedDialog;
        /** The started services made here, for those no bind has made. */
        private final Map<ComponentName, Service> services = new HashMap<>();
        private int startId;
        private final List<Intent> pendingStarts = new ArrayList<>();
        private boolean delivering;

        /** Starts the launcher activity of the app's package and follows what it starts. */
        public void launch() throws Exception {
            // As on Android, binding creates the app's service and hands the caller its onBind() binder.
            System.setProperty("robolectric.bindRealServices", "true");
            // A start the app makes while an activity's lifecycle runs the main looper (a screen's setup or
            // finish) reaches its service once the looper is idle, as on Android right after the bind that
            // made it, not after a broadcast that comes later (the SSO token's, which starts the XMPP login).
            android.os.Looper.getMainLooper().getQueue().addIdleHandler(() -> {
                if (app != RuntimeEnvironment.getApplication())
                    return false;
                if (!delivering)
                    startServices();
                return true;
            });
            // A new process: ButterKnife's click debouncer is on (a run before this one in the JVM may
            // have left it off, its re-enabling post never run), or no tap would reach the app.
            org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class,
                    "enabled", true);
            // A new process has no local broadcast manager yet; one that a run before this one in the JVM made
            // still holds that run's receivers (its XMPP service, which restarts its login on this run's broadcasts).
            org.robolectric.util.ReflectionHelpers.setStaticField(android.support.v4.content.LocalBroadcastManager.class,
                    "mInstance", null);
            // A device has its Android key store; Robolectric has none (stubs.keystore stands in).
            java.security.Security.removeProvider("AndroidKeyStore");
            java.security.Security.addProvider(new stubs.keystore.AndroidKeyStoreStandIn());
            // A device has an ANDROID_ID (64 bits, hex); Robolectric's has none.
            android.provider.Settings.Secure.putString(app.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID, "7a1c3e5f9b2d4608");
            // A device plays the audio files the app hands its player (by descriptor); Robolectric's player
            // knows no media: here each such file plays for a second.
            org.robolectric.shadows.util.DataSource.setFileDescriptorTransform((fd, offset) -> "file:" + offset);
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                    "file:0"), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
            // A device has a camera app that takes pictures for other apps.
            ResolveInfo camera = new ResolveInfo();
            camera.activityInfo = new android.content.pm.ActivityInfo();
            camera.activityInfo.packageName = "com.android.camera2";
            camera.activityInfo.name = "com.android.camera.CaptureActivity";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
            // A device has a media store of its photos (empty until a photo step puts one there).
            Robolectric.setupContentProvider(HostPhotos.class, android.provider.MediaStore.AUTHORITY);
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            String name = found.isEmpty() ? null : found.get(0).activityInfo.name;
            if (name == null)
                throw new IllegalStateException("no launcher activity in the manifest");
            main.setClassName(app, name);
            start(main);
            settle();
        }

        public Activity top() {
            return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
        }

        /** From the enrolment screen of a new install: enrols the device for the user with the OTP the server texts. */
        public void enrol(String user) throws Exception {
            for (String step : new String[] {"wait 1000", "allow", "wait 1000", "type edit_text_enroll_id " + user,
                    "type edit_text_pass Passw0rd!2345", "type edit_text_confirm_pass Passw0rd!2345",
                    "tap btn_request_enroll", "wait 3000", "otp edittext_enroll_code", "tap button_enroll", "wait 4000"}) {
                step(step);
            }
        }

        public void step(String line) throws Exception {
            String[] w = line.split("\\s+", 3);
            Activity a = top();
            switch (w[0]) {
                case "tap": {
                    // As a touch does: a view that takes no clicks hands it to the row or panel around it.
                    View v = find(w[1]);
                    while (!v.isClickable() && v.getParent() instanceof View)
                        v = (View) v.getParent();
                    v.performClick();
                    break;
                }
                case "press":
                    pressText(line.substring(line.indexOf(' ') + 1).trim());
                    break;
                case "scroll": {
                    View list = find(w[1]);
                    if (list instanceof android.support.v7.widget.RecyclerView)
                        ((android.support.v7.widget.RecyclerView) list).scrollToPosition(Integer.parseInt(w[2]));
                    else
                        ((android.widget.AbsListView) list).setSelection(Integer.parseInt(w[2]));
                    break;
                }
                case "refuse":
                    serverSettings.signInRefusal = Integer.parseInt(w[1]);
                    break;
                case "later": {
                    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis((long) (Double.parseDouble(w[1]) * 1000)));
                    android.app.AlarmManager am = (android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
                    for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(shadowOf(am).getScheduledAlarms())) {
                        boolean wall = alarm.getType() == android.app.AlarmManager.RTC || alarm.getType() == android.app.AlarmManager.RTC_WAKEUP;
                        if (alarm.getTriggerAtMs() <= (wall ? System.currentTimeMillis() : android.os.SystemClock.elapsedRealtime()))
                            shadowOf(am).fireAlarm(alarm);
                    }
                    break;
                }
                case "finger": {
                    org.robolectric.shadows.ShadowFingerprintManager fm = org.robolectric.shadow.api.Shadow.extract(
                            app.getSystemService(android.content.Context.FINGERPRINT_SERVICE));
                    if ("enrol".equals(w[1])) {
                        fm.setIsHardwareDetected(true);
                        fm.setDefaultFingerprints(1);
                        org.robolectric.shadows.ShadowKeyguardManager keyguard = org.robolectric.shadow.api.Shadow.extract(
                                app.getSystemService(android.content.Context.KEYGUARD_SERVICE));
                        keyguard.setIsKeyguardSecure(true);
                    } else if ("touch".equals(w[1])) {
                        fm.authenticationSucceeds();
                    } else {
                        fm.authenticationFails();
                    }
                    break;
                }
                case "type": {
                    View v = find(w[1]);
                    ((TextView) v).setText(w.length > 2 ? w[2] : "");
                    break;
                }
                case "otp":
                    ((TextView) find(w[1])).setText(new String(Files.readAllBytes(new File(SERVER_DIR, "otp.txt")
                            .toPath()), StandardCharsets.US_ASCII).trim());
                    break;
                case "menu":
                    checkOptionsItemShown(a, w[1]);
                    shadowOf(a).clickMenuItem(id(w[1]));
                    break;
                case "popup":
                    popupItem(id(w[1]));
                    break;
                case "hold": {
                    String[] parts = line.substring(line.indexOf(' ') + 1).split("\\|", 2);
                    String text = parts[0].trim();
                    View v = top() == null ? null : withText(top().getWindow().getDecorView(), text);
                    if (v == null)
                        throw new IllegalArgumentException("no shown view showing " + text);
                    while (!v.isLongClickable() && v.getParent() instanceof View)
                        v = (View) v.getParent();
                    v.performLongClick();
                    if (parts.length > 1) {
                        List<Dialog> shown = ShadowDialog.getShownDialogs();
                        Dialog menu = shown.isEmpty() ? null : shown.get(shown.size() - 1);
                        shadowOf(android.os.Looper.getMainLooper()).idle();
                        View item = menu == null || !menu.isShowing() ? null
                                : withText(menu.getWindow().getDecorView(), parts[1].trim());
                        if (item == null)
                            throw new IllegalArgumentException("no menu item " + parts[1].trim());
                        while (!(item.getParent() instanceof android.widget.AdapterView))
                            item = (View) item.getParent();
                        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) item.getParent();
                        int position = list.getPositionForView(item);
                        list.performItemClick(item, position, list.getItemIdAtPosition(position));
                    }
                    break;
                }
                case "user":
                    server.addUser(w[1]);
                    break;
                case "peer": {
                    String text = w.length > 2 ? w[2] : "", to = null;
                    List<org.jivesoftware.smack.packet.ExtensionElement> extensions = new ArrayList<>();
                    while (text.startsWith("to=") || text.startsWith("destruct=")) {
                        String[] t = text.split("\\s+", 2);
                        if (t[0].startsWith("to=")) {
                            to = t[0].substring(3);
                        } else {
                            // The self-destruct time as the app sends it (MessageExtensions.setSelfDestruct).
                            app.core.SelfDestructExtension destruct = new app.core.SelfDestructExtension();
                            destruct.seconds = Integer.parseInt(t[0].substring(9));
                            extensions.add(destruct);
                        }
                        text = t.length > 1 ? t[1] : "";
                    }
                    String peerTo = to, peerText = text;
                    alongside(() -> {
                        Peer.send(server, XMPP_PORT, w[1], peerTo, peerText, extensions.toArray(new org.jivesoftware.smack.packet.ExtensionElement[0]));
                        return null;
                    });
                    break;
                }
                case "receipts":
                    alongside(() -> {
                        PeerReceipts.act(server, XMPP_PORT, w[1], "read".equals(w[2]));
                        return null;
                    });
                    break;
                case "action": {
                    android.support.v7.view.ActionMode mode = org.robolectric.util.ReflectionHelpers.getField(
                            ((android.support.v7.app.AppCompatActivity) a).getDelegate(), "mActionMode");
                    if (mode == null)
                        throw new IllegalStateException("no contextual action bar shown");
                    android.view.MenuItem item = mode.getMenu().findItem(id(w[1]));
                    if (item == null || !item.isVisible())
                        throw new IllegalArgumentException("no shown action item " + w[1]);
                    ((android.support.v7.view.menu.MenuBuilder) mode.getMenu()).performItemAction(item, 0);
                    break;
                }
                case "dialog": {
                    Dialog d = openDialog();
                    int which = "negative".equals(w[1]) ? android.content.DialogInterface.BUTTON_NEGATIVE
                            : "neutral".equals(w[1]) ? android.content.DialogInterface.BUTTON_NEUTRAL
                            : android.content.DialogInterface.BUTTON_POSITIVE;
                    View b = null;
                    if (d instanceof android.app.AlertDialog)
                        b = ((android.app.AlertDialog) d).getButton(which);
                    else if (d instanceof android.support.v7.app.AlertDialog)
                        b = ((android.support.v7.app.AlertDialog) d).getButton(which);
                    if (b == null)
                        throw new IllegalStateException("no such dialog button");
                    b.performClick();
                    break;
                }
                case "back":
                    a.onBackPressed();
                    break;
                case "rotate": {
                    // The phone turns: the top screen is made again in the new configuration (no screen handles it).
                    boolean land = app.getResources().getConfiguration().orientation
                            == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
                    RuntimeEnvironment.setQualifiers(land ? "+port" : "+land");
                    stack.get(stack.size() - 1).recreate();
                    break;
                }
                case "allow": {
                    org.robolectric.shadows.ShadowActivity.PermissionsRequest request =
                            shadowOf(a).getLastRequestedPermission();
                    if (request == null)
                        break;
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                    int[] granted = new int[request.requestedPermissions.length];
                    a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                    break;
                }
                case "wait":
                    waitFor(w.length > 1 ? Long.parseLong(w[1]) : 2000);
                    break;
                case "push":
                    push(line.substring(line.indexOf(' ') + 1).trim().split("\\s+"));
                    break;
                case "otprequest":
                    push("type=otp", "otpId=" + server.requestWebOtp(w[1]), "otpIdentity=" + w[1]);
                    break;
                case "notification":
                    latestNotification().contentIntent.send();
                    break;
                case "jobs":
                    runJobs();
                    break;
                case "row": {
                    // As a touch on the row does: a row that takes no clicks hands it to the first view in it that does.
                    View row = ((ViewGroup) find(w[1])).getChildAt(Integer.parseInt(w[2]));
                    View clickable = row.isClickable() ? row : clickableIn(row);
                    (clickable == null ? row : clickable).performClick();
                    break;
                }
                case "photo": {
                    // The photo is taken with the device's camera: it lies in its folder, and the media store lists it.
                    File taken = new File(w[1]);
                    if (!taken.exists())
                        taken = new File("..", w[1]);
                    File camera = new File(android.os.Environment.getExternalStoragePublicDirectory(
                            android.os.Environment.DIRECTORY_DCIM), "Camera");
                    camera.mkdirs();
                    File photo = new File(camera, taken.getName());
                    Files.copy(taken.toPath(), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    android.content.ContentValues values = new android.content.ContentValues();
                    values.put(android.provider.MediaStore.MediaColumns.DATA, photo.getAbsolutePath());
                    app.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    break;
                }
                case "location": {
                    android.location.LocationManager lm = (android.location.LocationManager) app
                            .getSystemService(android.content.Context.LOCATION_SERVICE);
                    shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
                    android.location.Location fix = new android.location.Location(
                            android.location.LocationManager.GPS_PROVIDER);
                    fix.setLatitude(Double.parseDouble(w[1]));
                    fix.setLongitude(Double.parseDouble(w[2]));
                    fix.setTime(System.currentTimeMillis());
                    shadowOf(lm).simulateLocation(fix);
                    break;
                }
                case "page":
                    ((android.support.v4.view.ViewPager) find(w[1])).setCurrentItem(Integer.parseInt(w[2]), false);
                    break;
                case "item": {
                    android.widget.AdapterView<?> list = listOnPage(id(w[1]));
                    int n = Integer.parseInt(w[2]);
                    list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n,
                            list.getItemIdAtPosition(n));
                    break;
                }
                case "choose": {
                    org.robolectric.shadows.ShadowActivity.IntentForResult asked;
                    do {
                        asked = shadowOf(a).getNextStartedActivityForResult();
                    } while (asked != null && asked.intent.getComponent() != null);
                    if (asked == null)
                        throw new IllegalStateException("no picker of another app was opened");
                    File chosen = new File(w[1]);
                    if (!chosen.exists())
                        chosen = new File("..", w[1]);
                    android.net.Uri output = asked.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
                    if (output != null) {
                        // A camera app asked for a picture at a path writes it there and returns no data.
                        Files.copy(chosen.toPath(), new File(output.getPath()).toPath(),
                                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
                        break;
                    }
                    if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.intent.getAction())) {
                        // Asked for no path, a camera app returns only a small bitmap of the picture, no data.
                        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("data",
                                android.graphics.Bitmap.createBitmap(160, 90, android.graphics.Bitmap.Config.ARGB_8888)));
                        break;
                    }
                    shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK,
                            new Intent().setData(android.net.Uri.fromFile(chosen.getAbsoluteFile())));
                    break;
                }
                case "share": {
                    Intent send = new Intent(Intent.ACTION_SEND).setType(w[1]).setPackage(app.getPackageName())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if ("text/plain".equals(w[1]))
                        send.putExtra(Intent.EXTRA_TEXT, w[2]);
                    else
                        send.putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new File(w[2]).getAbsoluteFile()));
                    start(send);
                    break;
                }
                case "pick":
                    ((android.widget.NumberPicker) find(w[1])).setValue(Integer.parseInt(w[2]));
                    break;
                case "screen":
                    break;
                case "shot":
                    shot(new File(w[1]));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step " + w[0]);
            }
            settle();
        }

        /** Draws the top screen, and the open dialog over it where its window's gravity puts it, to a PNG file. */
        public void shot(File file) throws Exception {
            View root = top().getWindow().getDecorView();
            android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                    android.graphics.Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(picture);
            // The phone draws frames while the user looks: animations and cross-fades begin on the
            // first frame and have ended half a second later.
            root.draw(canvas);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            settle();
            picture.eraseColor(0);
            root.draw(canvas);
            Dialog d = openDialog();
            if (d != null && d.getWindow() != null) {
                View window = d.getWindow().getDecorView();
                android.view.WindowManager.LayoutParams attrs = d.getWindow().getAttributes();
                android.graphics.Rect at = new android.graphics.Rect();
                android.view.Gravity.apply(attrs.gravity, window.getWidth(), window.getHeight(),
                        new android.graphics.Rect(0, 0, root.getWidth(), root.getHeight()), attrs.x, attrs.y, at);
                canvas.drawColor(0x99000000);
                canvas.translate(at.left, at.top);
                window.draw(canvas);
            }
            if (file.getParentFile() != null)
                file.getParentFile().mkdirs();
            try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
                picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
        }

        /** A peer's act runs on its own thread while the app's main thread goes on, as on a device. */
        void alongside(java.util.concurrent.Callable<?> act) throws Exception {
            java.util.concurrent.FutureTask<?> task = new java.util.concurrent.FutureTask<>(act);
            new Thread(task, "peer").start();
            while (!task.isDone()) {
                settle();
                Thread.sleep(20);
            }
            try {
                task.get();
            } catch (java.util.concurrent.ExecutionException e) {
                throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
            }
        }

        /** Runs the main looper for about ms milliseconds of real time. */
        public void waitFor(long ms) throws Exception {
            long end = System.currentTimeMillis() + ms;
            while (System.currentTimeMillis() < end) {
                settle();
                Thread.sleep(50);
            }
        }

        /** Runs what is due on the main looper and hosts the activities started or finished. */
        public void settle() throws Exception {
            for (int round = 0; round < 20; round++) {
                // One due task at a time, so that a start reaches a service a bind is making before its onBind.
                ShadowLooper main = shadowOf(android.os.Looper.getMainLooper());
                startServices();
                while (!main.isIdle()) {
                    main.runOneTask();
                    startServices();
                }
                boolean changed = false;
                Intent next;
                while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                    start(next);
                    changed = true;
                }
                for (int i = stack.size() - 1; i >= 0; i--) {
                    ActivityController<? extends Activity> c = stack.get(i);
                    if (c.get().isFinishing()) {
                        finish(i);
                        changed = true;
                    }
                }
                if (!changed)
                    return;
            }
        }

        private void start(Intent intent) throws Exception {
            String cls = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
            if (cls == null) {
                List<ResolveInfo> r = app.getPackageManager().queryIntentActivities(intent, 0);
                if (r.isEmpty() || !app.getPackageName().equals(r.get(0).activityInfo.packageName)) {
                    System.out.println("(started outside the app: " + intent + ")");
                    return;
                }
                cls = r.get(0).activityInfo.name;
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty())
                    stack.remove(stack.size() - 1).pause().stop().destroy();
            } else if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(cls);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
            stack.add(c);
            c.setup();
        }

        /**
         * Hands the started-service intents of the app's own package to their service's onStartCommand, as
         * Android does: to the instance a bind made (Robolectric's real bound services; one still being
         * made waits for its onCreate), else to one made here.
         */
        private void startServices() {
            delivering = true;
            boolean made = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null)
                pendingStarts.add(next);
            for (java.util.Iterator<Intent> it = pendingStarts.iterator(); it.hasNext();) {
                Intent intent = it.next();
                ResolveInfo r = app.getPackageManager().resolveService(intent, 0);
                if (r == null || r.serviceInfo == null || !app.getPackageName().equals(r.serviceInfo.packageName)) {
                    it.remove();
                    continue;
                }
                ComponentName name = new ComponentName(r.serviceInfo.packageName, r.serviceInfo.name);
                try {
                    Object bound = org.robolectric.util.ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow
                            .extract(org.robolectric.shadows.ShadowInstrumentation.getInstrumentation()),
                            "realBoundServices");
                    Object record = org.robolectric.util.ReflectionHelpers.<Map<ComponentName, Object>>getField(bound,
                            "records").get(name);
                    Service s = record == null ? services.get(name)
                            : org.robolectric.util.ReflectionHelpers.<Service>getField(record, "service");
                    if (s == null && record != null)
                        continue;
                    it.remove();
                    if (s == null) {
                        s = Robolectric.buildService(Class.forName(name.getClassName()).asSubclass(Service.class),
                                intent).create().get();
                        services.put(name, s);
                        made = true;
                    }
                    s.onStartCommand(intent, 0, ++startId);
                } catch (Throwable t) {
                    it.remove();
                    System.out.println("(service " + name.getShortClassName() + " failed to start: " + t + ")");
                }
            }
            delivering = false;
            // Making a service ran the main looper (its create): a bind's service made meanwhile gets its
            // start now, right after its onCreate as on Android, not after the work queued behind it.
            if (made)
                startServices();
        }

        private void finish(int index) {
            ActivityController<? extends Activity> c = stack.remove(index);
            Activity done = c.get();
            boolean wasTop = index == stack.size();
            c.pause().stop().destroy();
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> prev = stack.get(stack.size() - 1);
                Intent request = done.getIntent();
                shadowOf(prev.get()).receiveResult(request, shadowOf(done).getResultCode(),
                        shadowOf(done).getResultIntent());
                prev.restart().resume();
            }
        }

        /** The shown list or grid with that id on the pages its view pagers show (not one beside them). */
        private android.widget.AdapterView<?> listOnPage(int id) {
            List<View> found = new ArrayList<>();
            withId(top().getWindow().getDecorView(), id, found);
            for (View v : found) {
                boolean shown = v instanceof android.widget.AdapterView && v.isShown();
                for (View c = v; shown && c.getParent() instanceof View; c = (View) c.getParent()) {
                    View parent = (View) c.getParent();
                    if (parent instanceof android.support.v4.view.ViewPager && c.getLeft() != parent.getScrollX())
                        shown = false;
                }
                if (shown)
                    return (android.widget.AdapterView<?>) v;
            }
            throw new IllegalArgumentException("no list on a shown page with id " + id);
        }

        private static void withId(View v, int id, List<View> found) {
            if (v.getId() == id)
                found.add(v);
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                    withId(((ViewGroup) v).getChildAt(i), id, found);
        }

        /**
         * Clicks the shown view showing that text, in the open dialog first: the clickable view it
         * sits in, or its item of a list.
         */
        private void pressText(String text) {
            Dialog d = openDialog();
            View v = d != null && d.getWindow() != null ? withText(d.getWindow().getDecorView(), text) : null;
            if (v == null && top() != null)
                v = withText(top().getWindow().getDecorView(), text);
            if (v == null)
                throw new IllegalArgumentException("no shown view showing " + text);
            for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
                if (at.getParent() instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) at.getParent();
                    int position = list.getPositionForView(at);
                    list.performItemClick(at, position, list.getItemIdAtPosition(position));
                    return;
                }
                if (at.isClickable()) {
                    at.performClick();
                    return;
                }
            }
            v.performClick();
        }

        /** The first shown view within v that takes clicks. */
        private static View clickableIn(View v) {
            if (v.isShown() && v.isClickable())
                return v;
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View found = clickableIn(((ViewGroup) v).getChildAt(i));
                    if (found != null)
                        return found;
                }
            return null;
        }

        /** The first shown view within v showing that text, other than a text field (a search box showing what was typed). */
        private static View withText(View v, String text) {
            if (!v.isShown())
                return null;
            if (v instanceof TextView && !(v instanceof android.widget.EditText)
                    && text.contentEquals(((TextView) v).getText()))
                return v;
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View found = withText(((ViewGroup) v).getChildAt(i), text);
                    if (found != null)
                        return found;
                }
            return null;
        }

        /** Clicks the item with that id in a shown popup menu's list (the windows the app added). */
        private void popupItem(int itemId) {
            List<View> roots = org.robolectric.util.ReflectionHelpers.getField(
                    android.view.WindowManagerGlobal.getInstance(), "mViews");
            for (int r = roots.size() - 1; r >= 0; r--) {
                android.widget.AbsListView list = listIn(roots.get(r));
                if (list == null || list.getAdapter() == null)
                    continue;
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    Object item = list.getAdapter().getItem(i);
                    if (item instanceof android.view.MenuItem && ((android.view.MenuItem) item).getItemId() == itemId) {
                        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                        return;
                    }
                }
            }
            throw new IllegalArgumentException("no shown popup item " + itemId);
        }

        /**
         * Refuses the options-menu item NAME unless the screen's app bar (the Toolbar the screen set as
         * its action bar) is shown and its menu holds the item and shows it, in the bar or its overflow.
         */
        private void checkOptionsItemShown(Activity a, String name) {
            android.support.v7.app.ActionBar bar = a instanceof android.support.v7.app.AppCompatActivity
                    ? ((android.support.v7.app.AppCompatActivity) a).getSupportActionBar() : null;
            android.view.Menu menu = bar != null && bar.isShowing() && "ToolbarActionBar".equals(bar.getClass().getSimpleName())
                    ? org.robolectric.util.ReflectionHelpers.callInstanceMethod(bar, "getMenu") : null;
            android.view.MenuItem item = menu == null ? null : menu.findItem(id(name));
            if (item == null || !item.isVisible())
                throw new IllegalArgumentException("no shown options item " + name);
        }

        private static android.widget.AbsListView listIn(View v) {
            if (!v.isShown())
                return null;
            if (v instanceof android.widget.AbsListView)
                return (android.widget.AbsListView) v;
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    android.widget.AbsListView l = listIn(((ViewGroup) v).getChildAt(i));
                    if (l != null)
                        return l;
                }
            return null;
        }

        /** The ids with that name: the app's first, then the framework's. */
        private int[] ids(String name) {
            Resources res = app.getResources();
            int own = res.getIdentifier(name, "id", app.getPackageName());
            int framework = res.getIdentifier(name, "id", "android");
            if (own == 0 && framework == 0)
                throw new IllegalArgumentException("no id named " + name);
            return new int[] {own, framework};
        }

        private int id(String name) {
            int[] ids = ids(name);
            return ids[0] != 0 ? ids[0] : ids[1];
        }

        /** The latest dialog still showing over the top activity (not one of a screen below it). */
        private Dialog openDialog() {
            Activity a = top();
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                Dialog d = shown.get(i);
                android.content.Context c = d.getContext();
                while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper)
                    c = ((android.content.ContextWrapper) c).getBaseContext();
                if (d.isShowing() && (c == a || c == null || !(c instanceof Activity)))
                    return d;
            }
            return null;
        }

        /** The shown view with that id name: in the open dialog first, then in the activity. */
        private View find(String name) {
            Dialog d = openDialog();
            Activity a = top();
            for (int id : ids(name)) {
                if (id == 0)
                    continue;
                if (d != null && d.getWindow() != null) {
                    View v = d.getWindow().getDecorView().findViewById(id);
                    if (v != null && v.isShown())
                        return v;
                }
                // Rows of a list repeat their ids: the first of them that is shown.
                List<View> found = new ArrayList<>();
                if (a != null)
                    withId(a.getWindow().getDecorView(), id, found);
                for (View v : found)
                    if (v.isShown())
                        return v;
            }
            throw new IllegalArgumentException("no shown view " + name);
        }

        /** Hands a push message to the app's messaging service as Play services does; data as KEY=VALUE. */
        private void push(String... pairs) {
            Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName())
                    .putExtra("from", app.getString(com.renviro.ontalk.R.string.app_push_sender_id))
                    .putExtra("google.message_id", "0:" + System.currentTimeMillis());
            for (String pair : pairs) {
                int eq = pair.indexOf('=');
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
            app.startService(intent);
        }

        /** The notification shown last (the latest 'when'). */
        private android.app.Notification latestNotification() {
            android.app.Notification latest = null;
            for (android.app.Notification n : shadowOf((android.app.NotificationManager) app
                    .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications())
                if (latest == null || n.when >= latest.when)
                    latest = n;
            if (latest == null || latest.contentIntent == null)
                throw new IllegalStateException("no notification to open");
            return latest;
        }

        /** Runs each job the app scheduled once, in its JobService, and drops it from the scheduler. */
        private void runJobs() throws Exception {
            android.app.job.JobScheduler scheduler = (android.app.job.JobScheduler) app
                    .getSystemService(android.content.Context.JOB_SCHEDULER_SERVICE);
            for (android.app.job.JobInfo job : scheduler.getAllPendingJobs()) {
                scheduler.cancel(job.getId());
                android.app.job.JobService s = Robolectric.buildService(Class.forName(job.getService().getClassName())
                        .asSubclass(android.app.job.JobService.class)).create().get();
                // JobParameters(callback, namespace, jobId, extras, transientExtras, clipData, clipGrantFlags,
                // overrideDeadlineExpired, isExpedited, isUserInitiated, triggeredUris, triggeredAuthorities, network)
                s.onStartJob(android.app.job.JobParameters.class.getConstructor(android.os.IBinder.class, String.class,
                        int.class, android.os.PersistableBundle.class, android.os.Bundle.class,
                        android.content.ClipData.class, int.class, boolean.class, boolean.class, boolean.class,
                        android.net.Uri[].class, String[].class, android.net.Network.class)
                        .newInstance(null, null, job.getId(), job.getExtras(), job.getTransientExtras(), null, 0,
                                false, false, false, null, null, null));
            }
        }

        /** The screen as text: activity, shown views, latest toast and the open dialog. */
        public String screen(String after) {
            StringBuilder out = new StringBuilder();
            out.append("== after: ").append(after).append('\n');
            Activity a = top();
            out.append("activity: ").append(a == null ? "(none)" : a.getClass().getName()).append('\n');
            if (a != null && a.getWindow() != null)
                views(a.getWindow().getDecorView(), 1, out);
            CharSequence toast = ShadowToast.getTextOfLatestToast();
            if (toast != null)
                out.append("toast: ").append(toast).append('\n');
            for (android.app.Notification n : shadowOf((android.app.NotificationManager) app
                    .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications())
                out.append("notification: ").append(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE))
                        .append(" | ").append(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)).append('\n');
            Dialog d = openDialog();
            if (d != null && d.getWindow() != null) {
                out.append("dialog:\n");
                views(d.getWindow().getDecorView(), 1, out);
            }
            return out.toString();
        }

        private void views(View v, int depth, StringBuilder out) {
            if (!v.isShown())
                return;
            String name = "-";
            if (v.getId() != View.NO_ID) {
                try {
                    name = v.getResources().getResourceEntryName(v.getId());
                } catch (Resources.NotFoundException e) {
                    name = "0x" + Integer.toHexString(v.getId());
                }
            }
            CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
            // A text drawn as the picture (a badge's unread count) is printed as the view's text.
            if (v instanceof android.widget.ImageView
                    && ((android.widget.ImageView) v).getDrawable() instanceof com.renviro.common.widget.TextShapeDrawable)
                text = org.robolectric.util.ReflectionHelpers.getField(((android.widget.ImageView) v).getDrawable(), "text");
            if (!"-".equals(name) || (text != null && text.length() > 0)) {
                for (int i = 0; i < depth; i++)
                    out.append("  ");
                out.append(name).append(' ').append(v.getClass().getSimpleName());
                if (text != null)
                    out.append(" \"").append(text).append('"');
                out.append('\n');
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++)
                    views(g.getChildAt(i), depth + 1, out);
            }
        }
    }
}
