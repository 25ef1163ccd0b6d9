package app.core;

/**
 * Supplies the one call id a deletion works on.
 */
final class CallIdCallable implements aDj {
    private final String callId;

    CallIdCallable(String callId) {
        this.callId = callId;
    }

    @Override
    public final Object call() {
        return aCM.ˊ(this.callId);
    }
}
