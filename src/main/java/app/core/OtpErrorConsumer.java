package app.core;

/**
 * Hands the failure of an OTP challenge request to its callback.
 */
final class OtpErrorConsumer implements Consumer {
    private final String identifier;
    private final ResultCallback2 callback;

    public OtpErrorConsumer(String identifier, ResultCallback2 callback) {
        this.identifier = identifier;
        this.callback = callback;
    }

    @Override
    public final void accept(Object error) {
        callback.onError((Throwable) error);
    }
}
