package app.core;

/**
 * Posted from onDestroy, so the disconnect runs after tasks already queued on the handler.
 */
final class ShutdownTask extends NetworkMonitorService.WakeLockTask
{
    private LocationService service;

    ShutdownTask(LocationService locationService)
    {
        locationService.super();
        service = locationService;
    }

    @Override
    public final void runTask()
    {
        service.serviceHandler.disconnect();
    }
}
