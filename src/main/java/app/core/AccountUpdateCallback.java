/*
 * On a true Boolean result, passes the stored account's UUID to the host through
 * ConversationBaseActivity.access$4800. A null or false result, an error or completion does
 * nothing.
 */
package app.core;

final class AccountUpdateCallback implements ResultCallback2 {
    private ConversationBaseActivity host;
    private ConversationInfoView account;

    AccountUpdateCallback(ConversationBaseActivity host, ConversationInfoView account) {
        this.host = host;
        this.account = account;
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
        if (aboolean != null && aboolean) {
            ConversationBaseActivity.access$4800(this.host, this.account.getUuid());
        }
    }
}
