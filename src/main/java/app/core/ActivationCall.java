/*
 * Deferred source for activation: call() passes the stored OTP identity request to
 * Observable.just.
 */
package app.core;

/**
 * оборачивает запрос активации в Observable
 */
final class ActivationCall implements Callable {
    private final OtpIdentity request;

    public ActivationCall(OtpIdentity request) {
        this.request = request;
    }

    @Override
    public final Object call() {
        return Observable.just(this.request);
    }
}
