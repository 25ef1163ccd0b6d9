package app.core;

/**
 * The portal service's first step: a signed-in user gets connected and the ping timer started.
 */
final class StartupTask extends BaseService.BaseTask {
    private final PortalService service;

    StartupTask(PortalService service) {
        service.super();
        this.service = service;
    }

    @Override
    public final void runTask() {
        if (service.session.isSignedIn()) {
            service.refresh();
            service.startTimer();
        }
    }
}
