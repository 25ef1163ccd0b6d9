/*
 * Delivers push messages through a separately installed beacon service. The constructor reads the
 * beacon app id and package from config, builds a BeaconManager with this object as its listener,
 * registers the SSO and reconnect receivers, and binds at once. The manager then calls
 * onConnected, onDisconnected, onError, onMessage and onResult. onMessage stores the client id and
 * broadcasts a registration request, and onResult parses the JSON payload into a map for the
 * PushMessageHandler. Failures go through scheduleReconnect, which sets an alarm for the reconnect
 * action with doubling delays and shares retryCount with onDisconnected.
 */
package app.core;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.renviro.ontalk.application.OnTalk;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.Gson;

public final class BeaconPushProvider implements PushProvider, BeaconListener {

    private final TalkConfig appComponent;
    private final Application application;
    private final PushMessageHandler messageHandler;
    /**
     * Both ids are copied from push config once, in the constructor. beaconAppId goes to bind,
     * while packageName is both the manager's appId and the package that isAvailable looks up.
     */
    private String beaconAppId;
    private String packageName;
    /**
     * Stays null when building throws ServiceException; connectBeacon tries to create it again
     * before each bind.
     */
    private BeaconManager beaconManager = null;

    public BeaconPushProvider(OnTalk application, TalkConfig appComponent,
            PushMessageHandler messageHandler) {
        this.application = application;
        this.appComponent = appComponent;
        this.messageHandler = messageHandler;

        // Listens on BroadcastHub for SSO_STATE_CHANGED with a receiver that holds this provider.
        BroadcastHub.getInstance(application).register(
                new SsoStateResetReceiver(this),
                new IntentFilter("com.renviro.talk.action.SSO_STATE_CHANGED"));

        beaconAppId = appComponent.config.push.beaconAppId;
        packageName = appComponent.config.push.packageName;

        createBeaconManager();

        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction("com.renviro.talk.action.BEACON_RECONNECT");

        // reconnectReceiver is a field initialized before the constructor body runs, so it is
        // non-null here even though it is declared below. It hears screen-on and the
        // BEACON_RECONNECT action that scheduleReconnect's alarm fires.
        application.registerReceiver(reconnectReceiver, filter);

        connectBeacon();
    }

    /**
     * Every write to connected is made while holding this lock.
     */
    final Object lock = new Object();
    boolean connected = false;
    // The number of times we try to reconnect to the notification service
    AtomicInteger retryCount = new AtomicInteger();

    private final BeaconReceiver reconnectReceiver = new BeaconReceiver(this);

    /**
     * True only when beacon push is enabled and the package named packageName is installed and
     * enabled; a missing package throws NameNotFoundException and yields false.
     */
    @Override
    public final boolean isAvailable(android.app.Activity activity) {
        if (!appComponent.config.push.beaconEnabled) {
            return false;
        }

        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(
                    packageName, 0);
            if (info != null && info.enabled) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException exception) {
            // Ignore
        }

        return false;
    }

    @Override
    public final String getPermission() {
        // connectBeacon checks this same permission before binding.
        return "com.renviro.permission.NOTIFICATIONS";
    }

    @Override
    public final String getStatusMessage(OnTalk onTalk) {
        if (!appComponent.config.push.beaconEnabled) {
            return "";
        }

        // Disabled beacon push and an empty stored client id both give an empty string.
        String clientId = AppPrefs.getNottinghamClientId(application);
        if (TextUtils.isEmpty(clientId)) {
            return "";
        }

        return clientId;
    }

    @Override
    public final retrofit2.Call<TokenHolder> register(NotificationApi notificationApi, String deviceId,
            String authToken) {
        // Requests a credential for the device under the fixed client name "ontalk", wrapping the
        // raw auth token.
        return notificationApi.getNottinghamCredential(deviceId, "ontalk",
                new AuthToken(authToken));
    }

    private void createBeaconManager() {
        try {
            // Registers this provider as the callback handler; appId is packageName, not
            // beaconAppId.
            BeaconManager.Builder builder = new BeaconManager.Builder();
            builder.application = application;
            builder.handler = this;
            builder.clientName = "OnTalkNottinghamManager";
            builder.appId = packageName;
            beaconManager = builder.build();
        } catch (ServiceException exception) {
            // Leave the manager unset; connectBeacon() tries to create it again
        }
    }

    final void connectBeacon() {
        // Nothing happens, not even a scheduled reconnect, when beacon push is disabled or the
        // notification permission is not granted.
        if (!appComponent.config.push.beaconEnabled || ResourceUtils.checkPermission(application,
                "com.renviro.permission.NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Same action, request code 0 and FLAG_UPDATE_CURRENT as in scheduleReconnect, so this
        // matches and cancels any pending reconnect alarm before binding.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(application, 0,
                new Intent("com.renviro.talk.action.BEACON_RECONNECT"), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }

        if (beaconManager == null) {
            createBeaconManager();
        }

        String clientId = AppPrefs.getNottinghamClientId(application);
        if (TextUtils.isEmpty(clientId)) {
            // An empty stored id is passed to bind as null.
            clientId = null;
        }
        if (beaconManager != null) {
            beaconManager.bind(beaconAppId, clientId);
        } else {
            // A manager that is still null falls back to the backoff timer instead of binding.
            scheduleReconnect(); // If it fails, still reconnect
        }
    }

    @Override
    public final void onConnected() {
        synchronized (lock) {
            connected = true;
        }
    }

    /**
     * Clearing retryCount before scheduling restarts the backoff at its shortest delay, 2000 ms.
     */
    @Override
    public final void onDisconnected() {
        synchronized (lock) {
            connected = false;
        }

        // Reset the failed reconnect attempts to 0
        retryCount.getAndSet(0);

        // Try to reconnect again
        scheduleReconnect();
    }

    @Override
    public final void onError(BeaconError beaconError) {

        new StringBuilder("Error connecting to onBeacon - ").append(beaconError);

        synchronized (lock) {
            connected = false;
        }

        // BEACON_NOT_INSTALLED ends retries; every other error enters the backoff.
        if (beaconError != BeaconError.BEACON_NOT_INSTALLED) {
            scheduleReconnect();
        }
    }

    @Override
    public final void onMessage(String clientId) {
        if (!TextUtils.isEmpty(clientId)) {
            // Writes the id into the app's default preferences file (package name plus
            // "_preferences", mode 0 private) and records the current version code before
            // broadcasting REGISTER_NOTTINGHAM. Empty ids are ignored.
            application.getSharedPreferences(application.getPackageName() + "_preferences", 0).edit()
                    .putString("prefs_nottingham_client_id", clientId).apply();
            AppPrefs.setIntPreference(application, R.string.prefs_onbeacon_version,
                    DeviceUtils.getVersionCode(application));
            Intent intent = new Intent("com.renviro.talk.action.REGISTER_NOTTINGHAM");
            BroadcastHub.getInstance(application).send(intent);
        }
    }

    @Override
    public final void onResult(BeaconMessage result) {

        // Payloads are dropped while beacon push is disabled.
        if (!appComponent.config.push.beaconEnabled) {
            return;
        }

        try {
            Gson parser = new Gson();
            // HeadersCache supplies the Gson target type. A null message hands a null map to
            // handlePushData, and any exception from parsing or handling ends here.
            Type type = new HeadersCache(this).getType();
            String message = result.message;

            Map messageData = (Map) (message == null ? null
                    : parser.fromJson(new StringReader(message), type));
            messageHandler.handlePushData(messageData);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void scheduleReconnect() {
        // count is the value before the increment, so the first call after a reset sees 0.
        final int count = retryCount.getAndIncrement();
        // After ten scheduled attempts (counts 0 to 9), the eleventh call resets the counter to 0
        // and schedules nothing; the next call starts again at 0.
        if (count == 10) {
            retryCount.getAndSet(0);
            return;
        }

        // The delay doubles per attempt: count 0 gives 2000 ms, count 3 gives 16000 ms and count 9
        // gives 1,024,000 ms, about 17 minutes.
        long interval = (long) (1000 * Math.pow(2, count + 1));

        PendingIntent pendingIntent = PendingIntent.getBroadcast(application, 0,
                new Intent("com.renviro.talk.action.BEACON_RECONNECT"),
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Cancelling first leaves at most one pending reconnect alarm for this PendingIntent.
            alarmManager.cancel(pendingIntent);
        }

        // The trigger time is on the elapsed-realtime clock, which counts from boot and includes
        // sleep, not wall-clock time.
        MessageHasher.scheduleExactAlarm(application,
                SystemClock.elapsedRealtime() + interval, pendingIntent);
    }
}
