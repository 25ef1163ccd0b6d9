/*
 * Boolean consumer that passes each value it accepts straight to the onSuccess method of the
 * CountingCallback given at construction.
 */
package app.core;

public final class CountingSuccessConsumer
        implements ValueConsumer<Boolean>
{
    private final MessageActionsActivity.CountingCallback callback;

    public CountingSuccessConsumer(MessageActionsActivity.CountingCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Boolean aBoolean) {
        callback.onSuccess(aBoolean);
    }
}
