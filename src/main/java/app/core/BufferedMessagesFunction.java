package app.core;

/**
 * Stars each message on the server; true when every one was starred.
 */
final class BufferedMessagesFunction implements Function {
    private final StarSyncManager stars;

    BufferedMessagesFunction(StarSyncManager stars) {
        this.stars = stars;
    }

    @Override
    public Object apply(Object value) {
        boolean all = true;
        for (MediaEntry message : (java.util.List<MediaEntry>) value) {
            if (!stars.createRemoteStar(message)) {
                all = false;
            }
        }
        return all;
    }
}
