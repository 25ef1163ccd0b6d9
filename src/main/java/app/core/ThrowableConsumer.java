/*
 * Forwards each Throwable from a stream to the wrapped callback's onError.
 */
package app.core;

final class ThrowableConsumer implements Consumer {

    private final ResultCallback2 subscriber;

    @Override
    public final void accept(Object obj) {
        subscriber.onError((Throwable) obj);
    }

    public ThrowableConsumer(ResultCallback2 subscriber) {
        this.subscriber = subscriber;
    }
}
