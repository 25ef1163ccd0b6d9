package app.core;

/**
 * Posted after three location updates or a 90 second idle period; it ends updates, then stops the
 * service.
 */
final class StopServiceTask extends NetworkMonitorService.WakeLockTask
{
    private LocationService service;

    StopServiceTask(LocationService locationService)
    {
        locationService.super();
        service = locationService;
    }

    @Override
    public final void runTask()
    {
        service.serviceHandler.stopLocationUpdates();
        service.stopSelf();
    }
}
