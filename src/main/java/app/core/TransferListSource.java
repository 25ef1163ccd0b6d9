package app.core;

import java.util.ArrayList;

/**
 * Each call() reads the conversation's media of the kinds the grid shows (image, video, PDF and
 * audio, the kinds MediaManager.listMedia selects), newest first.
 */
final class TransferListSource implements aDj {
    private final MediaManager manager;
    private final String conversationId;
    private final ArrayList<String> mimeTypes;

    TransferListSource(MediaManager manager, String conversationId, ArrayList<String> mimeTypes) {
        this.manager = manager;
        this.conversationId = conversationId;
        this.mimeTypes = mimeTypes;
    }

    @Override
    public final Object call() {
        return aCM.ˊ(manager.listMedia(0, false, conversationId));
    }
}
