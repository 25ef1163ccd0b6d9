package app.core;

/**
 * Unstars each message on the server; true when every one was unstarred.
 */
final class ConfirmedMessagesFunction implements Function {
    private final StarSyncManager stars;

    ConfirmedMessagesFunction(StarSyncManager stars) {
        this.stars = stars;
    }

    @Override
    public Object apply(Object value) {
        boolean all = true;
        for (MediaEntry message : (java.util.List<MediaEntry>) value) {
            if (!stars.deleteRemoteStar(message)) {
                all = false;
            }
        }
        return all;
    }
}
