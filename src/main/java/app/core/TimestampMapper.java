/*
 * Mapping step that passes an emitted Long timestamp to CallManager.reconnectIfNeeded and emits
 * whatever that returns.
 */
package app.core;

final class TimestampMapper implements Function {
    private final CallManager service;

    public TimestampMapper(CallManager service) {
        this.service = service;
    }

    @Override
    public final Object apply(Object value) {
        return this.service.reconnectIfNeeded((Long) value);
    }
}
