/*
 * Reports to ClearUpgradeCallback.onSuccess whether the result is present: null gives false, any
 * RoomDetails gives true, and other types throw ClassCastException.
 */
package app.core;

import app.core.aDh;

public final class NullCheckConsumer implements aDh {
    private final ConversationBaseActivity.ClearUpgradeCallback callback;

    @Override
    public final void ˊ(Object result) {
        callback.onSuccess((RoomDetails) result != null);
    }

    public NullCheckConsumer(ConversationBaseActivity.ClearUpgradeCallback callback) {
        this.callback = callback;
    }
}
