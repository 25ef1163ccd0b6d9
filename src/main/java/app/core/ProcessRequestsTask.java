package app.core;

/**
 * Posted on the service handler; registers the service as location listener, then requests
 * updates.
 */
final class ProcessRequestsTask extends NetworkMonitorService.WakeLockTask
{
    private LocationService service;

    ProcessRequestsTask(LocationService locationService)
    {
        locationService.super();
        service = locationService;
    }

    @Override
    public final void runTask()
    {
        service.serviceHandler.setListener(service);
        service.serviceHandler.requestLocationUpdates();
    }
}
