/*
 * Passes each Boolean from the call-log stream to the observer's onCallChanged, where true
 * triggers a refresh.
 */
package app.core;

final class BooleanConsumer3 implements Consumer {

    private final CallLogObserver observer;

    public BooleanConsumer3(CallLogObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void accept(Object obj) {
        observer.onCallChanged((Boolean) obj);
    }
}
