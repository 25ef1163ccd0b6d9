/*
 * Error consumer that hands each Throwable it receives, unchanged, to the onError method of the
 * wrapped CountingCallback.
 */
package app.core;

public final class CountingErrorConsumer
        implements ValueConsumer<Throwable>
{
    private final MessageActionsActivity.CountingCallback callback;

    public CountingErrorConsumer(MessageActionsActivity.CountingCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Throwable throwable) {
        callback.onError(throwable);
    }
}
