/*
 * Casts each item to OtpChallenge and passes it to the listener's onSuccess; the listener must be
 * non-null, as no check guards the call.
 */
package app.core;

final class StringResultConsumer implements Consumer {
    private final String key;
    private final ResultCallback2 listener;

    public StringResultConsumer(String key, ResultCallback2 listener) {
        this.key = key;
        this.listener = listener;
    }

    @Override
    public final void accept(Object item) {
        OtpChallenge challenge = (OtpChallenge) item;
        this.listener.onSuccess(challenge);
    }
}
