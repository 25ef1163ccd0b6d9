package app.core;

/**
 * Each timer tick pings the portal; failures are dropped there.
 */
final class PingFunction implements aDk {
    private final PortalService service;

    PingFunction(PortalService service) {
        this.service = service;
    }

    @Override
    public final Object ˏ(Object tick) {
        return service.pingSafely();
    }
}
