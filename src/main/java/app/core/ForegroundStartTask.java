package app.core;

/**
 * Posted from onCreate only when location reporting is enabled; it connects the service handler.
 */
final class ForegroundStartTask extends NetworkMonitorService.WakeLockTask
{
    private LocationService service;

    ForegroundStartTask(LocationService locationService)
    {
        locationService.super();
        service = locationService;
    }

    @Override
    public final void runTask()
    {
        service.serviceHandler.connect();
    }
}
