package app.core;

import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Queues location requests from start intents, answers all of them on the next location update,
 * and stops after three updates or 90 seconds without a start command.
 */
public final class LocationService extends NetworkMonitorService
    implements LocationTracker.LocationListener
{

    final ServiceHandler serviceHandler;
    /**
     * Ordered by LocationRequest.compareTo, so the request with the earliest utc is removed first.
     */
    private final PriorityBlockingQueue pendingRequests = new PriorityBlockingQueue<>();
    /**
     * Counts location updates since the last reset; it is reset to 0 when the stop task is posted.
     */
    private final AtomicInteger updateCounter = new AtomicInteger(0);
    private final ProcessRequestsTask processTask = new ProcessRequestsTask(this);
    private final StopServiceTask stopTask = new StopServiceTask(this);
    @aoV
    AppContextHolder certificates;
    @aoV
    ServiceFactory apiFactory;
    @aoV
    TalkConfig appConfig;
    @aoV
    NotificationHelper notifications;

    // Sends the given location as a report for the given response key.
    static void reportLocation(LocationService service, Location location, String responseKey)
        throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException
    {
        // Certificates are loaded again for every report; any failure there surfaces as
        // IllegalStateException.
        AppContextHolder certificatemanager = service.certificates;
        try
        {
            certificatemanager.writeCaFile();
            certificatemanager.loadTrustStore();
        }
        catch (Exception exception)
        {
            throw new IllegalStateException("CA certificate initialization failed");
        }
        LocationReportApi api = (LocationReportApi)service.apiFactory.createService(service.appConfig.config.urls.locationApi, LocationReportApi.class, service.certificates.createSocketFactory(), service.certificates.getTrustManager());
        LocationReport report = new LocationReport();
        report.responseKey = responseKey;
        report.latitude = location.getLatitude();
        report.longitude = location.getLongitude();
        report.time = location.getTime();
        api.submitLocationReport(report).execute();
    }

    @Override
    public final void onCreate()
    {
        super.onCreate();
        ((DisplayInfoProvider)getApplicationContext()).getComponent().inject(this);
        // With reporting enabled, on API 26+ "channel_id_location" is deleted, the location
        // channel is created, and the service goes foreground.
        if (appConfig.config.features.locationReportingEnabled)
        {
            if (Build.VERSION.SDK_INT >= 26)
            {
                NotificationManager notificationmanager = (NotificationManager)notifications.talk.getSystemService("notification");
                if (notificationmanager != null)
                {
                    notificationmanager.deleteNotificationChannel("channel_id_location");
                }
                notifications.createChannel(NotificationChannelSpec.CHANNEL_LOCATION.channelId, getString(0x7f0a02a5), getString(0x7f0a02a4), NotificationChannelSpec.CHANNEL_LOCATION.channelGroup.groupId, 3);
                // CHANNEL_LOCATION.importance serves as the notification id here, and
                // startForeground rejects an id of 0.
                startForeground(NotificationChannelSpec.CHANNEL_LOCATION.importance, NotificationHelper.buildAppNotification(this, NotificationChannelSpec.CHANNEL_LOCATION.channelId, getString(0x7f0a02a5), getString(0x7f0a02a4)));
            }
            ForegroundStartTask foregroundstarttask = new ForegroundStartTask(this);
            handler.post(foregroundstarttask);
            return;
        }
        // With reporting disabled, the location channel is removed and the service stops without
        // going foreground.
        if (Build.VERSION.SDK_INT >= 26)
        {
            NotificationHelper notificationhelper = notifications;
            String channelId = NotificationChannelSpec.CHANNEL_LOCATION.channelId;
            NotificationManager notificationmanager1 = (NotificationManager)notificationhelper.talk.getSystemService("notification");
            if (notificationmanager1 != null)
            {
                notificationmanager1.deleteNotificationChannel(channelId);
            }
        }
        stopSelf();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId)
    {
        super.onStartCommand(intent, flags, startId);
        // A null intent, as START_STICKY (the 1 returned below) gives on restart, only reschedules
        // processing and the stop.
        if (intent != null)
        {
            LocationRequest locationrequest = (LocationRequest)intent.getParcelableExtra("com.renviro.talk.extras.LOCATION_REQUEST");
            if (locationrequest != null)
            {
                pendingRequests.add(locationrequest);
            }
        }
        // Removing before posting keeps at most one processing task and one stop task queued, so
        // each start pushes the stop deadline back.
        handler.removeCallbacks(processTask);
        handler.post(processTask);
        handler.removeCallbacks(stopTask);
        // Stop the service 90 seconds after the last start command.
        long stopTime = SystemClock.uptimeMillis() + 0x15f90L;
        // 0x15f90 is 90,000 ms; uptimeMillis excludes deep sleep, so sleep time does not count
        // toward the delay.
        handler.postAtTime(stopTask, stopTime);
        return 1;
    }

    @Override
    public final IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    protected final void onScreenOn()
    {
    }

    @Override
    protected final void onScreenOff()
    {
    }

    @Override
    protected final void onNetworkChanged(int state)
    {
    }

    @Override
    protected final void onAppStateChanged(Intent intent)
    {
    }

    @Override
    protected final void onSsoStateChanged(Intent intent)
    {
    }

    @Override
    public final void handleLocation(Location location)
    {
        // Null fixes are ignored and do not count toward the three-update limit.
        if (location == null)
        {
            return;
        }
        int updates = updateCounter.incrementAndGet();
        NearbyCheck nearbycheck;
        // Every pending request is checked against this one location; each check is posted to the
        // handler instead of run inline.
        for (; !pendingRequests.isEmpty(); handler.post(nearbycheck))
        {
            nearbycheck = new NearbyCheck(this, (LocationRequest)pendingRequests.remove(), location);
        }

        // Stop after three location updates.
        if (updates >= 3)
        {
            updateCounter.set(0);
            handler.post(stopTask);
        }
    }

    @Override
    public final void onDestroy()
    {
        stopForeground(true);
        ShutdownTask shutdowntask = new ShutdownTask(this);
        handler.post(shutdowntask);
        super.onDestroy();
    }

    public LocationService()
    {
        serviceHandler = new ServiceHandler(this);
    }
}
