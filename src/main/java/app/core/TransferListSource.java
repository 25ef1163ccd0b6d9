package app.core;

import java.util.ArrayList;

/**
 * Each call() emits the media list of a conversation: the one given, or when none was given the
 * conversation's media read anew.
 */
final class TransferListSource implements aDj {
    private final MediaManager manager;
    private final String conversationId;
    private final ArrayList<TransferItem> items;

    TransferListSource(MediaManager manager, String conversationId, ArrayList<TransferItem> items) {
        this.manager = manager;
        this.conversationId = conversationId;
        this.items = items;
    }

    @Override
    public final Object call() {
        return aCM.ˊ(items != null ? items : manager.listMedia(0, true, conversationId));
    }
}
