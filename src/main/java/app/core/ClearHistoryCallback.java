/*
 * Relays a Boolean clear-history result to an inner callback and updates the host. True forwards
 * true and clears the status message. False, null or any error forwards false and shows an error
 * message.
 */
package app.core;

public final class ClearHistoryCallback implements ResultCallback2 {
    private ConversationBaseActivity host;
    private ResultCallback2 callback;

    ClearHistoryCallback(ConversationBaseActivity host, ResultCallback2 callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        Boolean aboolean = (Boolean) obj;
        if (aboolean != null && aboolean) {
            // The inner callback is told before the status message is cleared.
            this.callback.onSuccess(true);
            this.host.updateStatusMessage((String) null);
            return;
        }
        this.callback.onSuccess(false);
        this.host.showErrorMessage(2131362444);
    }

    @Override
    public final void onError(Throwable throwable) {
        this.callback.onSuccess(false);
        this.host.showErrorMessage(2131362444);
    }

    @Override
    public final void onComplete() {
    }
}
