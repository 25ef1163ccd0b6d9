/*
 * Captures a VoiceService, a number and a reconnect flag, so that a later ˏ call fetches that
 * number's participants from the service and ignores its own argument.
 */
package app.core;

import app.core.aDk;

final class DelayedConnector implements aDk {
    private final VoiceService service;
    private final String number;
    private final boolean forceReconnect;

    public DelayedConnector(VoiceService service, String number, boolean forceReconnect) {
        super();
        this.service = service;
        this.number = number;
        this.forceReconnect = forceReconnect;
    }

    @Override
    public final Object ˏ(Object object) {
        return this.service.getParticipants(this.number, this.forceReconnect);
    }
}
