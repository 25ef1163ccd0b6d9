package app.core;

/**
 * Each call() counts the media of one conversation anew.
 */
final class CountSource implements aDj {
    private final MediaManager manager;
    private final String conversationId;

    CountSource(MediaManager manager, String conversationId) {
        this.manager = manager;
        this.conversationId = conversationId;
    }

    @Override
    public final Object call() {
        return manager.countMedia(conversationId);
    }
}
