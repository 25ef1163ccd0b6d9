/*
 * Maps each emitted account, cast to String, to ConversationSyncManager.acknowledgeMessage and
 * returns that method's result.
 */
package app.core;

import app.core.aDk;

public final class StringMapper implements aDk {
    private final ConversationSyncManager owner;

    public StringMapper(ConversationSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public final Object ˏ(Object account) {
        return owner.acknowledgeMessage((String) account);
    }
}
