/*
 * Reacts to a Boolean result passed to onSuccess. On true it opens the chat for the stored
 * account's UUID in the host activity, then finishes that activity if finishAfter was set at
 * construction. Errors and completion are ignored.
 */
package app.core;

final class AccountSaveCallback implements ResultCallback2 {
    private ConversationBaseActivity host;
    private ConversationInfoView account;
    private boolean finishAfter;

    AccountSaveCallback(ConversationBaseActivity host, ConversationInfoView account, boolean finishAfter) {
        this.host = host;
        this.account = account;
        this.finishAfter = finishAfter;
    }

    @Override
    public final void onError(Throwable throwable) {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onSuccess(Object obj) {
        Boolean aboolean = (Boolean) obj;
        // A null or false result does nothing, so the host stays open.
        if (aboolean != null && aboolean) {
            this.host.openChatById(this.account.getUuid());
            if (this.finishAfter) {
                this.host.finish();
            }
        }
    }
}
