/*
 * Forwards each ConversationInfoView emitted by a stream to the wrapped callback's onSuccess.
 */
package app.core;

final class CallConsumer implements Consumer {

    private final ResultCallback2 subscriber;

    @Override
    public final void accept(Object obj) {
        subscriber.onSuccess((ConversationInfoView) obj);
    }

    public CallConsumer(ResultCallback2 subscriber) {
        this.subscriber = subscriber;
    }
}
