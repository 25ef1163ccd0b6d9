package app.core;

/**
 * Deletes the call whose id comes in, with its media and records, and passes the id on.
 */
final class CallDeleteFunction implements aDk {
    private final MessageManager manager;

    CallDeleteFunction(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object ˏ(final Object callId) {
        return this.manager.deleteCallRecord((String) callId);
    }
}
