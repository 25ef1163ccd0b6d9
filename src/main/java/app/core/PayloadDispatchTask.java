/*
 * Function that passes its captured SignalType and Envelope, plus the value it is applied to, to
 * the service's handleEvent and returns that result.
 */
package app.core;

import app.core.aDk;

final class PayloadDispatchTask implements aDk {
    private final PortalService service;
    private final SignalType type;
    private final Envelope envelope;

    public PayloadDispatchTask(PortalService service, SignalType type, Envelope envelope) {
        this.service = service;
        this.type = type;
        this.envelope = envelope;
    }

    @Override
    public final Object ˏ(Object obj) {
        // The argument must be a Long or null; any other type throws ClassCastException.
        return service.handleEvent(this.type, this.envelope, (Long) obj);
    }
}
