/*
 * Consumer that casts each input to Boolean and passes it to the callback's onSuccess; any
 * non-Boolean input throws ClassCastException.
 */
package app.core;

final class BooleanForwarder implements Consumer {
    private final ConversationBaseActivity.StartActivityCallback target;

    @Override
    public final void accept(Object input) {
        target.onSuccess((Boolean) input);
    }

    public BooleanForwarder(ConversationBaseActivity.StartActivityCallback startActivityCallback) {
        this.target = startActivityCallback;
    }
}
